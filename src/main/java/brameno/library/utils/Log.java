package brameno.library.utils;

/**
 * Logcat logger whose tag names the calling class, method and line.
 */
public final class Log {

    public static void i(Object message) {
        // String.valueOf makes a null message log as "null".
        android.util.Log.i(tag(), String.valueOf(message));
    }

    public static void d(Object message) {
        android.util.Log.d(tag(), String.valueOf(message));
    }

    /** A Throwable is logged with its stack trace. */
    public static void e(Object message) {
        if (message instanceof Throwable) {
            // The stack trace goes with the message.
            android.util.Log.e(tag(), String.valueOf(message), (Throwable) message);
        } else {
            android.util.Log.e(tag(), String.valueOf(message));
        }
    }

    private static String tag() {
        // Index 0 is tag() and index 1 is i, d or e, so index 2 is the caller of Log. Calling
        // tag() from deeper would name the wrong frame.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String className = caller.getClassName();
        // Gives a tag such as "MainActivity.onCreate:42".
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + ":" + caller.getLineNumber();
    }
}
