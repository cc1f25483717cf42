package mega.internal.hd.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import brameno.library.utils.Log;

import mega.internal.hd.services.DownloadService;

/**
 * Periodic background check that resumes unfinished downloads (their ".bin" files) through the
 * download service, which stops itself when there are none.
 */
public class DownloadWork extends Worker {
    /**
     * This is the unique work name. A different name would queue a second periodic job next to the
     * one already kept under the old name.
     */
    static final String NAME = "DownloadWork";

    public DownloadWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Queues the check once; later launches keep the queued one. */
    public static void initSchedule(Context context) {
        // 15 minutes is the shortest period WorkManager allows. The run also waits until a network
        // connection exists.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(DownloadWork.class, 15, TimeUnit.MINUTES)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        // KEEP leaves an existing schedule untouched, so changes to this request do not replace an
        // already queued one.
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(NAME, ExistingPeriodicWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            // Only unchecked exceptions are caught; success is reported as soon as the check call
            // returns.
            DownloadService.checkFromSchedule(getApplicationContext());
            return Result.success();
        } catch (RuntimeException e) {
            // A foreground service may not start from the background on some versions.
            Log.e(e);
            // Retry reschedules with WorkManager's backoff instead of waiting for the next
            // 15-minute period.
            return Result.retry();
        }
    }
}
