package brameno.library.utils;

import android.content.Context;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * UTF-8 text files in the app's private files directory.
 */
public class FileManager {

    public static void writeTextToFileInContext(Context context, String fileName, String text) throws IOException {
        // MODE_PRIVATE replaces any earlier content of the file.
        try (OutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Throws FileNotFoundException when the file was never written. */
    public static String readTextFileInContext(Context context, String fileName) throws IOException {
        try (InputStream in = context.openFileInput(fileName)) {
            // The whole file is read into memory.
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }
}
