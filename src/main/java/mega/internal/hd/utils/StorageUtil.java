package mega.internal.hd.utils;

import android.content.Context;

import java.io.File;

import brameno.library.base.MyApplication;

/**
 * Where downloads live: the app's own external files dir (no storage permission needed), or its
 * internal files dir when no external storage is mounted.
 */
public class StorageUtil {

    public static String getRootDownloadPath() {
        Context context = MyApplication.mContext;
        File dir = context.getExternalFilesDir("Downloads");
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "Downloads");
        }
        if (!dir.isDirectory()) {
            // mkdirs also creates missing parents. Its result is not checked, and the path is
            // returned either way.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
