package mega.internal.hd.utils;

import com.liulishuo.okdownload.OkDownload;

import brameno.library.base.MyApplication;

/**
 * One-time OkDownload setup for the download service, which may be created many times.
 */
public class DownloadConfigUtil {
    private static boolean inited;

    public static synchronized void init() {
        // Synchronized with a flag, so services created at the same time set OkDownload up only
        // once.
        if (inited) return;
        try {
            OkDownload.setSingletonInstance(new OkDownload.Builder(MyApplication.mContext).build());
        } catch (IllegalArgumentException alreadySet) {
            // Someone set it up first: that instance is kept.
        }
        // Set even when the singleton came from elsewhere, so later calls do not try again.
        inited = true;
    }
}
