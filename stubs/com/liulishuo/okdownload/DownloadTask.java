// Stand-in for OkDownload's task: one HTTP download (HttpURLConnection, one connection) to a file. A partial
// file is resumed with a Range request; listener calls are posted to the main thread; progress is reported at
// most every minIntervalMillisCallbackProcess ms (3000 by default).
package com.liulishuo.okdownload;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final Map<String, String> headers;
    private final int minIntervalMillis;
    private final int id;
    private Object tag;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    private DownloadTask(Builder b) {
        url = b.url;
        String name = b.filename;
        if (name == null) {
            String path = url.split("[?#]")[0];
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) name = "download";
        }
        file = new File(b.parentFile, name);
        headers = b.headers;
        minIntervalMillis = b.minIntervalMillis;
        int hash = (url + "|" + file.getAbsolutePath()).hashCode() & 0x7fffffff;
        id = hash == 0 ? 1 : hash;
    }

    /** The same for every task of the same URL and file, never 0. */
    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public File getFile() {
        return file;
    }

    public File getParentFile() {
        return file.getParentFile();
    }

    public String getFilename() {
        return file.getName();
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Runs on a background thread. */
    public void enqueue(DownloadListener listener) {
        OkDownload.with().downloadDispatcher().enqueue(this, listener);
    }

    /** Runs on the calling thread (not the main thread: callbacks are posted to it). */
    public void execute(DownloadListener listener) {
        prepare();
        OkDownload.with().downloadDispatcher().execute(this, listener);
    }

    /** Stops the download; the partial file stays, so a later run resumes it. The listener gets CANCELED. */
    public void cancel() {
        canceled = true;
        HttpURLConnection c = connection;
        if (c != null) c.disconnect();
    }

    void prepare() {
        canceled = false;
    }

    boolean isCanceled() {
        return canceled;
    }

    EndCause end(DownloadListener l, EndCause cause, Exception e) {
        MAIN.post(() -> l.taskEnd(this, cause, e));
        return cause;
    }

    EndCause run(DownloadListener l) {
        MAIN.post(() -> l.taskStart(this));
        if (canceled) return end(l, EndCause.CANCELED, null);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            long offset = file.length();
            HttpURLConnection c = open(offset);
            int code = c.getResponseCode();
            if (code == 416 && offset > 0 && ("bytes */" + offset).equals(c.getHeaderField("Content-Range"))) {
                long done = offset;
                c.disconnect();
                MAIN.post(() -> l.connected(this, 1, done, done));
                return end(l, EndCause.COMPLETED, null);
            }
            if (offset > 0 && code != 206) {
                ResumeFailedCause why = code == 416 ? ResumeFailedCause.CONTENT_LENGTH_CHANGED : ResumeFailedCause.RESPONSE_PRECONDITION_FAILED;
                MAIN.post(() -> l.retry(this, why));
                c.disconnect();
                offset = 0;
                c = open(0);
                code = c.getResponseCode();
            }
            if (code / 100 != 2) throw new IOException("HTTP " + code + " for " + url);
            long length = c.getContentLengthLong();
            long total = length < 0 ? -1 : offset + length;
            long start = offset;
            MAIN.post(() -> l.connected(this, 1, start, total));
            long current = offset;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file, offset > 0)) {
                byte[] buffer = new byte[8192];
                long pending = 0;
                long last = System.currentTimeMillis();
                for (int n; !canceled && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    current += n;
                    pending += n;
                    if (System.currentTimeMillis() - last >= minIntervalMillis) {
                        postProgress(l, pending, current, total);
                        pending = 0;
                        last = System.currentTimeMillis();
                    }
                }
                if (pending > 0) postProgress(l, pending, current, total);
            }
            if (canceled) return end(l, EndCause.CANCELED, null);
            if (total >= 0 && current != total) throw new IOException("Connection closed at " + current + " of " + total + " bytes");
            return end(l, EndCause.COMPLETED, null);
        } catch (IOException | RuntimeException e) {
            return canceled ? end(l, EndCause.CANCELED, null) : end(l, EndCause.ERROR, e);
        } finally {
            HttpURLConnection c = connection;
            connection = null;
            if (c != null) c.disconnect();
        }
    }

    private void postProgress(DownloadListener l, long increase, long current, long total) {
        MAIN.post(() -> l.progress(this, increase, current, total));
    }

    private HttpURLConnection open(long offset) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        connection = c;
        c.setConnectTimeout(30_000);
        c.setReadTimeout(30_000);
        for (Map.Entry<String, String> h : headers.entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        if (offset > 0) c.setRequestProperty("Range", "bytes=" + offset + "-");
        if (canceled) c.disconnect();
        return c;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof DownloadTask && ((DownloadTask) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @NonNull
    @Override
    public String toString() {
        return "DownloadTask{" + id + ", " + url + " -> " + file + "}";
    }

    public static class Builder {
        private final String url;
        private final File parentFile;
        private String filename;
        private final Map<String, String> headers = new LinkedHashMap<>();
        private int minIntervalMillis = 3000;

        public Builder(@NonNull String url, @NonNull File parentFile) {
            this.url = url;
            this.parentFile = parentFile;
        }

        public Builder(@NonNull String url, @NonNull String parentPath, @Nullable String filename) {
            this(url, new File(parentPath));
            this.filename = filename;
        }

        public Builder setFilename(@Nullable String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setMinIntervalMillisCallbackProcess(int millis) {
            this.minIntervalMillis = millis;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
