/*
 * An ArrayAdapter that turns each Model in a list into a row showing its four text fields,
 * inflating a new row view for every position the list asks for.
 */
package com.renmeno.rohaniilaj.user_listview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.renmeno.rohaniilaj.R;
import com.renmeno.rohaniilaj.model.Model;

import java.util.List;

public class ListView_RohaniIlaj_User extends ArrayAdapter<Model> {
    private Activity context;
    private List<Model> courseList;

    public ListView_RohaniIlaj_User(Activity context, List<Model> courseList)
    {
        // The same list goes to the superclass, so the adapter's item count comes from courseList,
        // and the two must stay the same object.
        super(context, R.layout.listview_rohaniilaj_user,courseList);
        this.context=context;
        this.courseList=courseList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater inflater=context.getLayoutInflater();
        // convertView is ignored, so each call inflates a fresh row; with a null parent, the row
        // root's layout params are not applied.
        View listViewItem=inflater.inflate(R.layout.listview_rohaniilaj_user,null,true);

        TextView tvDaroodPak=listViewItem.findViewById(R.id.tvDaroodPak);
        TextView tvRohaniTitle=listViewItem.findViewById(R.id.tvRohaniTitle);
        TextView tvRohaniIlaj=listViewItem.findViewById(R.id.tvRohaniIlaj);
        TextView tvRohaniFaida=listViewItem.findViewById(R.id.tvRohaniFaida);

        // Position indexes courseList directly and relies on the superclass count to keep it in
        // range.
        Model course=courseList.get(position);

        tvDaroodPak.setText(course.getDaroodPak());
        tvRohaniTitle.setText(course.getRohaniTitle());
        tvRohaniIlaj.setText(course.getRohaniIlaj());
        tvRohaniFaida.setText(course.getRohaniFaida());

        return listViewItem;
    }


}
