/*
 * Checks in one run what an app launch sets going in the background: the config fetch, the
 * Firebase push token reaching the test backend, and the resumption of a download left unfinished.
 * The test first seeds the state an earlier run would leave, using TaskConfigIntentService and a
 * temp file made by DropPlayUtil. It then launches and follows two screens through AppDriver. It
 * reads the backend's private tokens map by reflection and runs the queued DownloadWork on the
 * test thread. Success is a local download record marked completed.
 */
package mega.internal.hd.services;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.model.FilePlayer;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import com.facebook.ads.banner.DropPlayUtil;
import com.google.firebase.messaging.FirebaseMessaging;

import brameno.library.base.MyApplication;
import mega.internal.hd.AppDriver;
import mega.internal.hd.network.model.Config;
import mega.internal.hd.network.model.Download;
import mega.internal.hd.network.model.Movix;
import mega.internal.hd.utils.StorageUtil;
import mega.internal.hd.work.DownloadWork;

/** What a launch does in the background: config refresh, push token, unfinished downloads. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobTest {

    @Test
    public void launchRefreshesConfigRegistersTokenAndResumesAnUnfinishedDownload() throws Exception {
        try (AppDriver d = new AppDriver(false)) {
            // an earlier run fetched the config and left a download unfinished
            TaskConfigIntentService.start(d.app);
            // The download is seeded only after Config.reload returns a config and the
            // splash-ready flag is set, so the launch starts from a configured state.
            assertTrue(d.waitFor(() -> Config.reload() != null && MyApplication.getSettingApp().isSplashScreenReady()));
            Movix movix = new Movix();
            movix.setId("m01");
            movix.setTitle("The Glass Orchard");
            FilePlayer player = new FilePlayer();
            player.setId("m01");
            player.setResolution("360");
            player.setType("DropEncrypt");
            player.setMovix(movix);
            // createTempFileIfNeed leaves the unfinished download for player m01 at resolution 360
            // on disk. The check at the end looks for its metadata under the name m01_360 in the
            // download root.
            DropPlayUtil.createTempFileIfNeed(player);

            // Launch and the two follow calls step through the screens the app opens in turn;
            // which screens they are is not asserted here.
            d.launch();
            d.follow();
            d.follow();

            // A one-element array lets the success listener hand the token out of the lambda.
            // Because waitFor keeps polling, the lookup also copes with the token arriving after
            // this line.
            String[] token = new String[1];
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(t -> token[0] = t);
            assertTrue(d.waitFor(() -> tokens(d).containsValue(token[0])));

            // the launch queued the periodic check; WorkManager runs it when the network is up
            WorkInfo queued = WorkManager.getInstance(d.app).getWorkInfosForUniqueWork("DownloadWork").get().get(0);
            // The worker is built from the queued entry's id and tags, with empty input data and
            // Runnable::run as executor, so doWork runs on the test thread. The run attempt count
            // is 0.
            DownloadWork work = new DownloadWork(d.app, new WorkerParameters(queued.getId(), Data.EMPTY, queued.getTags(),
                    new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null));
            assertEquals(ListenableWorker.Result.success(), work.doWork());
            File dir = new File(StorageUtil.getRootDownloadPath());
            assertTrue(d.waitFor(() -> {
                // The metadata file may end in .dat or .bin, and .dat is used when it exists.
                // Otherwise the .bin path is read, and waitFor retries until a completed record
                // comes back.
                File meta = new File(dir, "m01_360.dat").isFile() ? new File(dir, "m01_360.dat") : new File(dir, "m01_360.bin");
                Download download = DropPlayUtil.getModelDownloadLocal(meta);
                return download != null && download.isCompleted();
            }));

        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> tokens(AppDriver d) {
        // The backend keeps tokens in a private field, so it is read by reflection. Any reflective
        // failure is rethrown as IllegalStateException so the test fails at once.
        try {
            Field field = d.server.getClass().getDeclaredField("tokens");
            field.setAccessible(true);
            return (Map<String, String>) field.get(d.server);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
