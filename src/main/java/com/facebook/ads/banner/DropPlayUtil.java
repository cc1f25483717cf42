package com.facebook.ads.banner;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.ads.model.FilePlayer;
import com.google.gson.Gson;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import brameno.library.utils.Log;

import mega.internal.hd.network.model.Download;
import mega.internal.hd.utils.StorageUtil;

/**
 * Local download storage. Each download of a movie at one resolution has, under
 * {@link StorageUtil#getRootDownloadPath()}, a video file "&lt;id&gt;_&lt;resolution&gt;.mp4" and one metadata
 * file holding the player (with its movie) as JSON: "&lt;name&gt;.bin" while it is queued or unfinished,
 * renamed "&lt;name&gt;.dat" once the video is complete.
 */
public class DropPlayUtil {
    static final String BIN = ".bin";
    static final String DAT = ".dat";
    static final String VIDEO = ".mp4";

    private static final Gson GSON = new Gson();

    private static File root() {
        return new File(StorageUtil.getRootDownloadPath());
    }

    private static String baseName(FilePlayer player) {
        // Id and resolution make the name, so a movie can have one file per resolution; other
        // characters become "_": id "a/b", resolution "720p" gives "a_b_720p".
        return (player.getId() + "_" + player.getResolution()).replaceAll("[^A-Za-z0-9._-]", "_");
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Strips only the last extension; a name whose only dot is its first character is kept
        // whole.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    private static File videoFile(FilePlayer player) {
        return new File(root(), baseName(player) + VIDEO);
    }

    /** The finished copy of this player's video is on disk. */
    public static boolean isAlreadyDownloaded(FilePlayer player) {
        // Without an id no file name can be made, so it counts as not downloaded.
        if (player == null || TextUtils.isEmpty(player.getId())) return false;
        // Both the ".dat" and the video must exist; a ".dat" alone does not count.
        return new File(root(), baseName(player) + DAT).isFile() && videoFile(player).isFile();
    }

    public static String getDownloadedVideoPath(FilePlayer player) {
        return videoFile(player).getAbsolutePath();
    }

    /** Deletes the video and both metadata files of the download the given file belongs to. */
    public static void deleteFiles(File file) {
        if (file == null) return;
        File dir = file.getParentFile();
        // The base comes from the given file, so any one of the three files finds the others in
        // its folder.
        String base = baseName(file);
        for (String ext : new String[]{BIN, DAT, VIDEO}) {
            FileUtils.deleteQuietly(new File(dir, base + ext));
        }
        // The given file is removed too, even if its extension is none of the three.
        FileUtils.deleteQuietly(file);
    }

    /** Writes the ".bin" metadata of a download about to be queued, unless it is already finished. */
    public static void createTempFileIfNeed(FilePlayer player) {
        // A finished download keeps its ".dat"; no ".bin" is written beside it.
        if (isAlreadyDownloaded(player)) return;
        // Write errors are only logged, so the download can be queued without metadata.
        write(new File(root(), baseName(player) + BIN), player);
    }

    /** The download task of this player: its video file under the download root, tagged with the player. */
    public static DownloadTask getDownloadTask(FilePlayer player) {
        // Same folder and name as videoFile, so the task writes where isAlreadyDownloaded and
        // getModelDownloadLocal look.
        DownloadTask.Builder builder = new DownloadTask.Builder(player.getUrl(), root())
                .setFilename(baseName(player) + VIDEO);
        // Only DropEncrypt with a non-empty access value gets these headers, the same ones its
        // stream requests send.
        if ("DropEncrypt".equals(player.getType()) && !TextUtils.isEmpty(player.getA())) {
            builder.addHeader("Authorization", "Bearer " + player.getA());
            if (!TextUtils.isEmpty(player.getRepo())) builder.addHeader("Repo", player.getRepo());
        }
        DownloadTask task = builder.build();
        task.setTag(player);
        return task;
    }

    /**
     * Reads a ".bin" or ".dat" metadata file. A ".bin" whose video has completed is renamed ".dat";
     * a ".dat" whose video is gone, or an unreadable file, gives null.
     */
    @Nullable
    public static Download getModelDownloadLocal(File file) {
        FilePlayer player = readFilePlayer(file);
        // Without the movie the entry cannot be shown, so it is skipped.
        if (player == null || player.getMovix() == null) return null;
        File video = videoFile(player);
        boolean completed = file.getName().endsWith(DAT);
        // A ".bin" becomes ".dat" only when the video exists and the downloader reports its task
        // completed; the URL is needed to rebuild that task.
        if (!completed && !TextUtils.isEmpty(player.getUrl()) && video.isFile()
                && StatusUtil.isCompleted(getDownloadTask(player))) {
            File dat = new File(file.getParentFile(), baseName(file) + DAT);
            // If the rename fails the file stays ".bin" and the download is reported unfinished
            // this time.
            if (file.renameTo(dat)) {
                file = dat;
                completed = true;
            }
        }
        // A finished entry whose video was deleted is dropped.
        if (completed && !video.isFile()) return null;

        Download download = new Download();
        download.setMovix(player.getMovix());
        download.setResolution(player.getResolution());
        download.setFile(file);
        download.setCompleted(completed);
        download.setStatus(completed ? DownloadCause.COMPLETED : DownloadCause.UNKNOWN);
        // Progress is the bytes on disk; the total is known only once completed, 0 before.
        long length = video.isFile() ? video.length() : 0;
        download.setProgress(length);
        download.setTotal(completed ? length : 0);
        // Locale.US keeps the decimal point a dot: 157286400 bytes gives "150.0 MB".
        download.setFileSizeMB(String.format(Locale.US, "%.1f MB", length / 1048576f));
        return download;
    }

    /** The player saved in a metadata file, or null. */
    @Nullable
    public static FilePlayer readFilePlayer(File file) {
        try {
            // A missing file, a read error and bad JSON all give null; errors are logged.
            if (file == null || !file.isFile()) return null;
            return GSON.fromJson(FileUtils.readFileToString(file, StandardCharsets.UTF_8), FilePlayer.class);
        } catch (Exception e) {
            Log.e(e);
            return null;
        }
    }

    private static void write(File file, FilePlayer player) {
        try {
            FileUtils.writeStringToFile(file, GSON.toJson(player), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(e);
        }
    }
}
