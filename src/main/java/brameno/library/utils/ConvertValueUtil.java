/*
 * Formats numbers with US symbols, so grouping and decimal marks stay the same in every locale,
 * and turns byte counts into binary units with one decimal.
 */
package brameno.library.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting for the screens and notifications.
 */
public class ConvertValueUtil {

    /** For example ("###,###,###", 1234567) gives "1,234,567". */
    public static String convertNumberFormat(String pattern, double value) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** Download progress such as "1.5 MB/20.0 MB". */
    public static String getProgressDisplayLine(long current, long total) {
        return readableBytes(current) + "/" + readableBytes(total);
    }

    private static String readableBytes(long bytes) {
        if (bytes < 1024) return bytes + " B";
        // exp is the power of 1024 at or below bytes, and it is at least 1 past the check above.
        // For example, 1572864 gives exp 2, 'M' and "1.5 MB".
        int exp = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, exp), "KMGTPE".charAt(exp - 1));
    }
}
