/*
 * Checks that DownloadWork.initSchedule can run on every launch without piling up work: after two
 * calls, exactly one work item is enqueued under the unique name DownloadWork.NAME. Robolectric
 * runs it with the app's MyApplication class.
 */
package mega.internal.hd.work;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;

import mega.internal.hd.base.MyApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DownloadWorkTest {

    @Test
    public void everyLaunchKeepsTheOneQueuedCheck() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadWork.initSchedule(context);
        DownloadWork.initSchedule(context);
        // The query returns a future, which is awaited for at most 10 seconds. Two entries would
        // mean the second call added work instead of keeping the queued one.
        List<WorkInfo> infos = WorkManager.getInstance(context).getWorkInfosForUniqueWork(DownloadWork.NAME).get(10, TimeUnit.SECONDS);
        assertEquals(1, infos.size());
        assertEquals(WorkInfo.State.ENQUEUED, infos.get(0).getState());
    }
}
