// Stand-in for OkDownload's task: one HTTP download (HttpURLConnection, one connection) to a file. A partial
// file is resumed with a Range request; listener calls are posted to the main thread; progress is reported at
// most every 3 s. While a file is unfinished an empty marker
// file <parent>/.okdownload/<name> exists (the breakpoint record), so completion is known after a restart; a
// task whose file is complete ends COMPLETED at once.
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

/**
 * One connection per task, with a marker file as breakpoint record, unlike OkDownload, which can
 * split a download into several blocks and keeps breakpoints in its breakpoint store; ids also
 * come from a hash here, not from that store.
 */
public class DownloadTask {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private final File file;
    private final Map<String, String> headers;
    private final int id;
    private Object tag;
    private volatile boolean canceled;
    private volatile HttpURLConnection connection;

    private DownloadTask(Builder b) {
        url = b.url;
        String name = b.filename;
        // With no filename, the last path segment of the URL is used, or "download" when it is
        // empty, fixed when the task is built; OkDownload can also take the name from the server's
        // response.
        if (name == null) {
            String path = url.split("[?#]")[0];
            name = path.substring(path.lastIndexOf('/') + 1);
            if (name.isEmpty()) name = "download";
        }
        file = new File(b.parentFile, name);
        headers = b.headers;
        // The hash is masked to be non-negative, and a zero hash becomes 1, so the same URL and
        // file always give the same id and 0 can stand for no task.
        int hash = (url + "|" + file.getAbsolutePath()).hashCode() & 0x7fffffff;
        id = hash == 0 ? 1 : hash;
    }

    /** The same for every task of the same URL and file, never 0. */
    public int getId() {
        return id;
    }

    public File getFile() {
        return file;
    }

    /** The marker of an unfinished download (StatusUtil). */
    File getBreakpointFile() {
        return new File(new File(file.getParentFile(), ".okdownload"), file.getName());
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Stops the download; the partial file stays, so a later run resumes it. The listener gets CANCELED. */
    void cancel() {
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
            File marker = getBreakpointFile();
            if (file.isFile() && !marker.exists()) {
                long done = file.length();
                MAIN.post(() -> l.connected(this, 1, done, done));
                return end(l, EndCause.COMPLETED, null);
            }
            File dir = marker.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            if (!marker.exists() && !marker.createNewFile()) throw new IOException("Cannot create " + marker);
            long offset = file.length();
            HttpURLConnection c = open(offset);
            int code = c.getResponseCode();
            if (code == 416 && offset > 0 && ("bytes */" + offset).equals(c.getHeaderField("Content-Range"))) {
                long done = offset;
                c.disconnect();
                MAIN.post(() -> l.connected(this, 1, done, done));
                return complete(l);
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
                    if (System.currentTimeMillis() - last >= 3000) {
                        postProgress(l, pending, current, total);
                        pending = 0;
                        last = System.currentTimeMillis();
                    }
                }
                if (pending > 0) postProgress(l, pending, current, total);
            }
            if (canceled) return end(l, EndCause.CANCELED, null);
            if (total >= 0 && current != total) throw new IOException("Connection closed at " + current + " of " + total + " bytes");
            return complete(l);
        } catch (IOException | RuntimeException e) {
            return canceled ? end(l, EndCause.CANCELED, null) : end(l, EndCause.ERROR, e);
        } finally {
            HttpURLConnection c = connection;
            connection = null;
            if (c != null) c.disconnect();
        }
    }

    private EndCause complete(DownloadListener l) throws IOException {
        if (!getBreakpointFile().delete()) throw new IOException("Cannot delete " + getBreakpointFile());
        return end(l, EndCause.COMPLETED, null);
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

    public static class Builder {
        private final String url;
        private final File parentFile;
        private String filename;
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder(@NonNull String url, @NonNull File parentFile) {
            this.url = url;
            this.parentFile = parentFile;
        }

        public Builder setFilename(@Nullable String filename) {
            this.filename = filename;
            return this;
        }

        public Builder addHeader(String name, String value) {
            // A repeated name replaces the earlier value; OkDownload's Builder keeps every value
            // added for a name.
            headers.put(name, value);
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(this);
        }
    }
}
