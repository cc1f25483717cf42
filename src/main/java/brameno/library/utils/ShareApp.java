/*
 * Sends a plain-text share intent through the system chooser, using the title as both subject and
 * chooser heading.
 */
package brameno.library.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a link through the system chooser.
 */
public class ShareApp {

    public static void shareGlobal(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The body carries the title and then the url on its own line, for targets that read only
        // the text.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
