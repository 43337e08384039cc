/*
 * Robolectric tests for the card screen, opened before each test with an intent carrying all five
 * HomeFragment extras; they check the four text views, the shared text and the PDF written by an
 * image tap.
 */
package com.renmeno.rohaniilaj;

import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.DAROODPAK;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANIFAIDA;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANIID;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANIILAJ;
import static com.renmeno.rohaniilaj.navigation_room.ui.home.HomeFragment.ROHANITITLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.renmeno.rohaniilaj.user_card_room.Card_Activity;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    private Card_Activity activity;

    @Before
    public void openCard() {
        // The id -0001 becomes the PDF's file name, checked at the end, and the non-Latin darood
        // text checks that such text passes through unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Card_Activity.class)
                .putExtra(ROHANIID, "-0001")
                .putExtra(DAROODPAK, "درود پاک")
                .putExtra(ROHANITITLE, "Title")
                .putExtra(ROHANIILAJ, "Ilaj")
                .putExtra(ROHANIFAIDA, "Faida");
        activity = Robolectric.buildActivity(Card_Activity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRecordOfItsExtras() {
        // Joining the four texts with | compares all of them in one assertion.
        assertEquals("Title|درود پاک|Ilaj|Faida",
                text(R.id.tvTitle) + "|" + text(R.id.tvDaroodPak) + "|" + text(R.id.tvRohaniIlaj) + "|" + text(R.id.tvRohaniFaida));
    }

    @Test
    public void titleSharesTheRecordsText() {
        activity.findViewById(R.id.tvTitle).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Title\n\nدرود پاک\n\nIlaj\n\nFaida", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void imageWritesTheCardAsAOnePagePdf() throws Exception {
        // createPdf runs inside the click itself, so the file exists as soon as performClick
        // returns.
        activity.findViewById(R.id.imageView).performClick();
        File pdf = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "-0001.pdf");
        // ISO-8859-1 maps each byte to one character, so the %PDF header can be matched on the raw
        // bytes.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
        try (PDDocument document = PDDocument.load(pdf)) {
            // The whole card is one image, so the document has a single page.
            assertEquals(1, document.getNumberOfPages());
        }
    }
}
