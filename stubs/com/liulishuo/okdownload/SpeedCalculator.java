// Stand-in for OkDownload's speed meter: bytes reported since the last measure over the time elapsed (>= 1 s).
package com.liulishuo.okdownload;

import java.util.Locale;

/**
 * The rate is the bytes since the last measure over the elapsed milliseconds, refreshed only after
 * one second; speed() uses 1024-based units.
 */
public class SpeedCalculator {
    private long since = System.nanoTime();
    private long bytes;
    private long bytesPerSecond;

    public synchronized void downloading(long increaseBytes) {
        bytes += increaseBytes;
        long now = System.nanoTime();
        long elapsedMillis = (now - since) / 1_000_000;
        if (elapsedMillis >= 1000) {
            bytesPerSecond = bytes * 1000 / elapsedMillis;
            bytes = 0;
            since = now;
        }
    }

    /** For example "1.5 MB/s". */
    public synchronized String speed() {
        if (bytesPerSecond < 1024) return bytesPerSecond + " B/s";
        String[] units = {"KB", "MB", "GB"};
        double value = bytesPerSecond / 1024.0;
        int i = 0;
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f %s/s", value, units[i]);
    }
}
