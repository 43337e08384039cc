/*
 * Adapter that turns a list of Model entries into rows of the listview_home layout, one row per
 * entry, showing four of each entry's five strings; the title id is not shown. The constructor
 * hands the same list to ArrayAdapter, which counts rows from it, and getView reads that list by
 * position.
 */
package com.renmeno.rohaniilaj.model;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmeno.rohaniilaj.R;

import java.util.List;

public class ListView_Home extends ArrayAdapter<Model> {

    private Activity context;
    /**
     * Same list object given to super, so every position passed to getView lies within its size.
     */
    private List<Model> courseList;

    // constructor to initialize
    public ListView_Home(Activity context, List<Model> courseList){
        super(context, R.layout.listview_home, courseList);
        this.context = context;
        this.courseList = courseList;
    }

    // override method to fill value in listView item
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        // A fresh row is inflated on every call; with a null parent the third argument has no
        // effect and the row's root view is returned.
        View listViewItem = inflater.inflate(R.layout.listview_home, null, true);

        // initialize fields view that hold listView data for particular item
        TextView tvDaroodPak = listViewItem.findViewById(R.id.tvDaroodPak);
        TextView tvRohaniTitle = listViewItem.findViewById(R.id.tvRohaniTitle);
        TextView tvRohaniIlaj = listViewItem.findViewById(R.id.tvRohaniIlaj);
        TextView tvRohaniFaida = listViewItem.findViewById(R.id.tvRohaniFaida);

        // attach data to field with command
        Model course = courseList.get(position);
        tvDaroodPak.setText(course.getDaroodPak());
        tvRohaniTitle.setText(course.getRohaniTitle());
        tvRohaniIlaj.setText(course.getRohaniIlaj());
        tvRohaniFaida.setText(course.getRohaniFaida());
        return listViewItem;
    }
}
