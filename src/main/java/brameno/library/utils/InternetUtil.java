package brameno.library.utils;

import android.content.Context;
import android.widget.Toast;

import brameno.library.R;

/**
 * Tells the user that the action needs a connection.
 */
public class InternetUtil {

    public static void showNoInternet(Context context) {
        // Shown briefly, with the no_internet_connection text.
        Toast.makeText(context, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
    }
}
