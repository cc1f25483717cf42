/*
 * Follows one download's files under the root download folder through DropPlayUtil. A queued
 * download is a .bin named id_resolution; a finished one is a .dat of the same stem beside an
 * .mp4. getModelDownloadLocal turns either file into a Download row. The second test shows a null
 * row for metadata that doesn't parse and for a .dat with no video beside it.
 */
package com.facebook.ads.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.model.FilePlayer;
import com.google.gson.Gson;
import com.liulishuo.okdownload.core.cause.DownloadCause;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

import mega.internal.hd.base.MyApplication;
import mega.internal.hd.network.model.Download;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.utils.StorageUtil;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DropPlayUtilTest {

    /**
     * Id "m1" and resolution "720" give the file stem m1_720 that the tests check. The movix title
     * "Alpha", the type and A are checked to survive the round trip through the row.
     */
    private static FilePlayer player() {
        FilePlayer player = new FilePlayer();
        player.setId("m1");
        player.setResolution("720");
        player.setUrl("http://127.0.0.1:1/video/m1/720");
        player.setType("DropEncrypt");
        player.setA("key");
        player.setMovix(new Gson().fromJson("{\"id\":\"m1\",\"title\":\"Alpha\"}", Movix.class));
        return player;
    }

    @Test
    public void queuedDownloadIsABinUntilFinishedThenADatBesideItsVideo() throws Exception {
        File root = new File(StorageUtil.getRootDownloadPath());
        assertTrue(root.isDirectory());
        FilePlayer player = player();

        DropPlayUtil.createTempFileIfNeed(player);
        // The name is id + "_" + resolution + ".bin", here "m1" and "720".
        File bin = new File(root, "m1_720.bin");
        assertTrue(bin.isFile());
        assertFalse(DropPlayUtil.isAlreadyDownloaded(player));

        // A row from a .bin is not completed and has status UNKNOWN.
        Download queued = DropPlayUtil.getModelDownloadLocal(bin);
        assertFalse(queued.isCompleted());
        assertEquals(DownloadCause.UNKNOWN, queued.getStatus());
        assertEquals("Alpha", queued.getMovix().getTitle());
        // The player rebuilt from the row keeps what is needed to resume it.
        FilePlayer rebuilt = new FilePlayer(queued);
        assertEquals("key", rebuilt.getA());
        assertEquals("DropEncrypt", rebuilt.getType());
        assertEquals("m1", rebuilt.getId());

        File video = new File(DropPlayUtil.getDownloadedVideoPath(player));
        assertEquals(new File(root, "m1_720.mp4"), video);
        // The video's length, 2048 bytes, is what the finished row later reports as its total.
        FileUtils.writeByteArrayToFile(video, new byte[2048]);
        File dat = new File(root, "m1_720.dat");
        // Renaming the .bin to .dat is the finish step, done by hand here. With the .mp4 also
        // present, the player now counts as downloaded.
        assertTrue(bin.renameTo(dat));
        assertTrue(DropPlayUtil.isAlreadyDownloaded(player));
        Download done = DropPlayUtil.getModelDownloadLocal(dat);
        assertTrue(done.isCompleted());
        assertEquals(DownloadCause.COMPLETED, done.getStatus());
        assertEquals(2048, done.getTotal());

        // Finished: no new .bin is written for it.
        DropPlayUtil.createTempFileIfNeed(player);
        assertFalse(bin.exists());

        // Only the video is passed, yet the .dat of the same stem goes too, so the player no
        // longer counts as downloaded.
        DropPlayUtil.deleteFiles(video);
        assertFalse(dat.exists());
        assertFalse(video.exists());
        assertFalse(DropPlayUtil.isAlreadyDownloaded(player));
    }

    @Test
    public void unreadableOrOrphanMetadataGivesNoRow() throws Exception {
        File root = new File(StorageUtil.getRootDownloadPath());
        // Text that doesn't parse as metadata gives a null row rather than an exception.
        File broken = new File(root, "x_1.bin");
        FileUtils.writeStringToFile(broken, "not json", "UTF-8");
        assertNull(DropPlayUtil.getModelDownloadLocal(broken));

        // A .dat whose video is gone.
        File dat = new File(root, "m1_720.dat");
        // The .dat itself parses. With no m1_720.mp4 written in this test, the row is null.
        FileUtils.writeStringToFile(dat, new Gson().toJson(player()), "UTF-8");
        assertNull(DropPlayUtil.getModelDownloadLocal(dat));
    }
}
