/*
 * Card screen for one record: onCreate copies five string extras, keyed by HomeFragment's
 * constants, into fields and text views, then wires two taps. The title tap sends the four visible
 * texts through a share chooser. The image tap renders the laid-out card into a bitmap and writes
 * a one-page PDF named after the record id.
 */
package com.renmeno.rohaniilaj.user_card_room;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.card.MaterialCardView;
import com.renmeno.rohaniilaj.R;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.LosslessFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.IOException;

import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.DAROODPAK;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANIFAIDA;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANIID;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANIILAJ;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANITITLE;

/**
 * Shows the record that the list put in the extras. A tap on the title shares its text, a tap on
 * the image writes the card as a PDF into the app's documents folder.
 */
public class Card_Activity extends AppCompatActivity {

    MaterialCardView cardView;
    /**
     * Kept as fields because the click listeners and createPdf read them after onCreate returns; a
     * missing extra leaves its field null.
     */
    String titleId, daroodPak, rohaniTitle, rohaniIlaj, rohaniFaida;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_);

        Intent intent = getIntent();
        titleId = intent.getStringExtra(ROHANIID);
        daroodPak = intent.getStringExtra(DAROODPAK);
        rohaniTitle = intent.getStringExtra(ROHANITITLE);
        rohaniIlaj = intent.getStringExtra(ROHANIILAJ);
        rohaniFaida = intent.getStringExtra(ROHANIFAIDA);

        cardView = findViewById(R.id.cardView);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(rohaniTitle);
        ((TextView) findViewById(R.id.tvDaroodPak)).setText(daroodPak);
        ((TextView) findViewById(R.id.tvRohaniIlaj)).setText(rohaniIlaj);
        ((TextView) findViewById(R.id.tvRohaniFaida)).setText(rohaniFaida);

        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The order is title, darood, ilaj, faida with a blank line between, e.g. Title,
                // D, Ilaj, Faida give "Title\n\nD\n\nIlaj\n\nFaida".
                share.putExtra(Intent.EXTRA_TEXT, rohaniTitle + "\n\n" + daroodPak + "\n\n" + rohaniIlaj + "\n\n" + rohaniFaida);
                startActivity(Intent.createChooser(share, "Share to friends"));
            }
        });

        findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPdf();
            }
        });
    }

    /**
     * The card is drawn into a bitmap and put on a page of its size, so the text comes out as the
     * screen shows it.
     */
    private void createPdf() {
        // Needs the card laid out: createBitmap rejects a width or height of zero, so this only
        // works once the card has been measured.
        Bitmap bitmap = Bitmap.createBitmap(cardView.getWidth(), cardView.getHeight(), Bitmap.Config.ARGB_8888);
        cardView.draw(new Canvas(bitmap));
        // The record id names the file, so saving the same record again overwrites its earlier
        // PDF.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), titleId + ".pdf");
        try (PDDocument document = new PDDocument()) {
            // Page size in PDF points equals the bitmap size in pixels, so a 1080 by 600 pixel
            // card gives a 1080 by 600 point page, 15 by about 8.3 inches.
            PDPage page = new PDPage(new PDRectangle(bitmap.getWidth(), bitmap.getHeight()));
            document.addPage(page);
            // LosslessFactory stores the pixels without lossy compression.
            PDImageXObject image = LosslessFactory.createFromImage(document, bitmap);
            // The content stream must be closed before document.save, which this inner try does
            // first.
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
                // Drawn at the origin at its own size, the image covers the whole page because
                // both sizes match.
                content.drawImage(image, 0, 0);
            }
            document.save(file);
            Toast.makeText(this, "PDF saved to " + file.getPath(), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            // Only an IOException from building or saving lands here, and the toast carries its
            // message.
            Toast.makeText(this, "PDF not created: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
