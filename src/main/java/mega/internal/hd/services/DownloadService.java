/*
 * Runs downloads of FilePlayer items as a foreground service around one okdownload serial queue,
 * so tasks run one at a time. Static helpers send action intents, and onStartCommand goes to the
 * foreground and dispatches each one. A start goes through prepareDownload, which either fetches
 * details through DownloadMovieObserver or calls enqueueDownload directly. Listener callbacks
 * update the shared notification and post sticky DownloadingEventBus events. After each
 * completion, checkNextTask rescans the download folder for unfinished .bin files and stops the
 * service when none are left.
 */
package mega.internal.hd.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.fabric.legacy.answers.Answers;
import com.fabric.legacy.answers.CustomEvent;
import com.facebook.ads.banner.DropPlayUtil;
import com.facebook.ads.model.FilePlayer;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.cause.DownloadCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener3;

import java.io.File;
import java.util.Arrays;

import brameno.library.base.BaseService;
import brameno.library.dialog.DialogAskPermissionNotificationToEnable;
import brameno.library.utils.ConvertValueUtil;
import brameno.library.utils.Log;
import brameno.library.utils.NotificationUtil;

import mega.internal.hd.eventbus.DialogProgressEventBus;
import mega.internal.hd.eventbus.DownloadingEventBus;
import mega.internal.hd.helper.NotificationChannelHelper;
import mega.internal.hd.network.model.Download;
import mega.internal.hd.network.request.RequestDownloadMovie;
import mega.internal.hd.network.task.TaskDownloadMovie;
import mega.internal.hd.utils.DownloadConfigUtil;
import mega.internal.hd.utils.DownloadNotification;
import mega.internal.hd.utils.StorageUtil;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("CheckResult")
public class DownloadService extends BaseService{

    /**
     * Handed to bound clients so they can call pause, resume or shutdown on this instance
     * directly.
     */
    private final IBinder binder = new DownloadBinder();
    /**
     * Created lazily by getSerialQueue and cleared by shutdown; null means the next use builds a
     * new queue.
     */
    private DownloadSerialQueue serialQueue = null;

    /**
     * Holds the action of the most recent start command; canceled() reads it to tell a user cancel
     * from a pause.
     */
    private String action = null;
    /**
     * Only one notification exists at a time. onCreate builds it with no FilePlayer so
     * startForeground has something to show, and each started() callback replaces it.
     */
    private DownloadNotification notification;

    //region Command start / stop / pause ------------------------------------------------
    public static void checkFromSchedule(Context context){
        // startForegroundService requires the service to call startForeground soon after starting,
        // and onStartCommand does so for every non-null intent.
        Intent it = new Intent(context, DownloadService.class);
        it.setAction("ACTION_CHECK_FROM_SCHEDULE");
        ContextCompat.startForegroundService(context, it);
    }

    public static void pause(Context context) {
        Intent it = getIntentPause(context);
        ContextCompat.startForegroundService(context, it);
    }

    /**
     * Returns false and starts nothing when NotificationUtil reports notifications disabled for
     * the downloading channel (the channel is null below Android O). In that case a dialog asks
     * the user to enable them.
     */
    public static boolean start(Context context, FilePlayer filePlayer) {
        NotificationChannel channel = null;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            channel = NotificationChannelHelper.getNotificationChannelDownloading(context);
        }
        boolean enabled = NotificationUtil.isNotificationEnabled(context, channel);
        if(enabled) {
            Intent it = getIntentStart(context, filePlayer);
            ContextCompat.startForegroundService(context, it);
            return true;
        } else {
            DialogAskPermissionNotificationToEnable.showDialog(context, channel);
            return false;
        }
    }

    public static void stop(Context context) {
        // Stopping sends ACTION_CANCEL, which shuts down the whole queue and makes canceled()
        // delete the task's file.
        Intent it = getIntentStop(context);
        ContextCompat.startForegroundService(context, it);
    }

    public static Intent getIntentStart(Context context, FilePlayer filePlayer) {
        Intent it = new Intent(context, DownloadService.class);
        // Read back with getSerializableExtra under the same key in onStartCommand.
        it.putExtra("FilePlayer", filePlayer);
        it.setAction("ACTION_START");
        return it;
    }

    public static Intent getIntentPause(Context context) {
        Intent it = new Intent(context, DownloadService.class);
        it.setAction("ACTION_PAUSE");
        return it;
    }

    public static Intent getIntentResume(Context context) {
        Intent it = new Intent(context, DownloadService.class);
        it.setAction("ACTION_RESUME");
        return it;
    }

    public static Intent getIntentStop(Context context) {
        Intent it = new Intent(context, DownloadService.class);
        it.setAction("ACTION_CANCEL");
        return it;
    }
    //endregion
    //region OkDownload ------------------------------------------------
    private DownloadListener listener = new DownloadListener3() {

        // Recreated in each started() so the speed reflects only the current task.
        private SpeedCalculator speedCalculator;

        private void resumeNextTask() {
            // Wrapped in its own method so completed() can post it to a Handler as a method
            // reference.
            DownloadService.this.checkNextTask();
        }

        @Override
        protected void started(@NonNull DownloadTask task) {
            Log.i("started -> task : " + task.getId() );

            // The task's tag must be a FilePlayer; any other tag throws ClassCastException here.
            FilePlayer filePlayer = (FilePlayer) task.getTag();
            // Later callbacks for this task use this notification, so they depend on started()
            // having run first.
            notification = new DownloadNotification(context, filePlayer);
            speedCalculator = new SpeedCalculator();

            notification.started();

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.PREPARE, task);
            EventBus.getDefault().postSticky(downloadingEventBus);
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            Log.i("connected -> task : " + task.getId() + "   blockCount : " + blockCount + "    currentOffset : " + currentOffset + "     totalLength : " + totalLength);

            notification.connected();

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.CONNECTED, task, totalLength, currentOffset);
            EventBus.getDefault().postSticky(downloadingEventBus);
        }

        @Override
        public void progress(@NonNull DownloadTask task, long increaseBytes, long currentOffset, long totalLength) {
            speedCalculator.downloading(increaseBytes);

            // The display line is only logged; the notification gets the raw offsets and the
            // calculator.
            String line = ConvertValueUtil.getProgressDisplayLine(currentOffset, totalLength) + "    " + speedCalculator.speed();

            Log.i("progress -> task : " + task.getId() + "   currentOffset : " + currentOffset + "   totalLength : " + totalLength + "      " + line);
            notification.progress(currentOffset, totalLength, speedCalculator);

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.RUNNING, task, totalLength, currentOffset);
            EventBus.getDefault().postSticky(downloadingEventBus);
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            Log.i("retry -> task : " + task.getId() + "   cause : " + cause);
            notification.retry();

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.RETRY, task);
            EventBus.getDefault().postSticky(downloadingEventBus);
        }

        @Override
        protected void completed(@NonNull DownloadTask task) {
            Log.i("completed -> task : " + task.getId() + "   " + task.getFile() );

            notification.completed();

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.COMPLETED, task);
            EventBus.getDefault().postSticky(downloadingEventBus);


            // The waiting count is only logged. 1500 ms later checkNextTask runs on this thread's
            // Looper. If the queue has already moved on, for example to the second of two enqueued
            // downloads, the working id is non-zero and nothing happens. If the queue is idle, the
            // folder is rescanned.
            int remainTask = getSerialQueue().getWaitingTaskCount();
            Log.i("Remain task after completed() -> getWaitingTaskCount : " + remainTask );

            //delay next task
            new Handler().postDelayed(this::resumeNextTask, 1500);
        }

        @Override
        protected void canceled(@NonNull DownloadTask task) {
            Log.i("canceled -> task : " + task.getId() );
            // ACTION_CANCEL deletes the file and reports CANCELLED. Any other recorded action,
            // such as ACTION_PAUSE, keeps the file and reports PAUSED. With no action recorded,
            // the notification shows canceled while the event reports PAUSED.
            if(!TextUtils.isEmpty(action)){
                switch (action){
                    case "ACTION_CANCEL":{
                        //delete file when cancel
                        DropPlayUtil.deleteFiles(task.getFile());

                        notification.canceled();

                        //post eventbus
                        DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.CANCELLED, task);
                        EventBus.getDefault().postSticky(downloadingEventBus);
                        break;
                    }
                    default:{
                        notification.pause();

                        //post eventbus
                        DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.PAUSED, task);
                        EventBus.getDefault().postSticky(downloadingEventBus);
                        break;
                    }
                }
            } else {

                notification.canceled();

                //post eventbus
                DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.PAUSED, task);
                EventBus.getDefault().postSticky(downloadingEventBus);
            }
        }

        @Override
        protected void error(@NonNull DownloadTask task, @NonNull Exception e) {
            Log.e("error -> task : " + task.getId() + "   error : " + e);

            notification.error(e);

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.FAILED, task);
            EventBus.getDefault().postSticky(downloadingEventBus);
            Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Failed").putCustomAttribute("Error", e.toString()));
        }

        @Override
        protected void warn(@NonNull DownloadTask task) {
            Log.e("warn -> task : " + task.getId());

            //post eventbus
            DownloadingEventBus downloadingEventBus = new DownloadingEventBus(DownloadCause.WARN, task);
            EventBus.getDefault().postSticky(downloadingEventBus);
        }
    };
    //endregion
    //region override ------------------------------------------------
    @Override
    public void onCreate() {
        super.onCreate();
        // Download configuration is set up before any queue or task is created.
        DownloadConfigUtil.init();
        // Gives onStartCommand a notification builder for startForeground before any task has
        // started.
        notification = new DownloadNotification(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue and removes the foreground notification when the system destroys the
        // service.
        shutdown();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent skips everything, including the startForeground call.
        if (intent != null) {
            action = intent.getAction();
            Log.i("onStartCommand -> action : " + action);
            // Called for every command, even pause or cancel, so each startForegroundService call
            // is matched.
            startForeground(DownloadNotification.NOTIFICATION_DOWNLOADING_ID, notification.getBuilder().build());

            // An action not listed here only puts the service in the foreground.
            switch (action) {
                case "ACTION_START": {
                    // A missing extra skips preparing, but the Start analytics event is still
                    // logged.
                    FilePlayer filePlayer = (FilePlayer) intent.getSerializableExtra("FilePlayer");
                    if (filePlayer != null) {
                        Log.i(filePlayer);
                        prepareDownload(filePlayer);
                    }

                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Start"));
                    break;
                }

                case "ACTION_CHECK_FROM_SCHEDULE": {
                    int workingTaskId = getSerialQueue().getWorkingTaskId();
                    Log.i("DownloadWork -> ACTION_CHECK_FROM_SCHEDULE -> workingTaskId : " + workingTaskId);

                    // A working task id of 0 means the queue has nothing running: only then are
                    // the unfinished downloads rebuilt from disk; a running one is left alone.
                    if(workingTaskId != 0) {
                        Log.i("[1] A task is downloading");
                    } else {
                        // checkNextTask stops the service itself only when the download folder
                        // exists. This branch also stops it when the folder is missing and nothing
                        // was started.
                        boolean startNext = checkNextTask();
                        if(!startNext){
                            Log.i("[2] There are no task to download");

                            Log.i("stopSelf");
                            stopSelf();
                        }
                    }

                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "From schedule"));
                    break;
                }

                case "ACTION_PAUSE": {
                    pause();
                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Pause"));
                    break;
                }

                case "ACTION_RESUME": {
                    resume();
                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Resume"));
                    break;
                }

                case "ACTION_CANCEL": {
                    shutdown();
                    Answers.getInstance().logCustom(new CustomEvent("Download service").putCustomAttribute("State", "Cancel"));
                    break;
                }
            }
        }

        // The system does not recreate the service after killing it; unfinished downloads can be
        // picked up again by a later ACTION_CHECK_FROM_SCHEDULE.
        return Service.START_NOT_STICKY;
    }
    //endregion
    //region step by step ------------------------------------------------
    //step 1
    private void prepareDownload(FilePlayer filePlayer){
        // An empty getA() means details must be fetched first: a progress dialog is shown, and
        // DownloadMovieObserver enqueues the result and dismisses the dialog. Otherwise the item
        // is enqueued at once.
        if(TextUtils.isEmpty(filePlayer.getA())){
            //for DropEncrypt
            DialogProgressEventBus.show();

            RequestDownloadMovie request = new RequestDownloadMovie(filePlayer.getId(), filePlayer.getResolution());
            TaskDownloadMovie taskDownloadMovie = new TaskDownloadMovie(request);
            // The request's subscription is kept in the composite disposable obtained from
            // BaseService.
            getCompositeDisposable().add(taskDownloadMovie.start(new DownloadMovieObserver(DownloadService.this, taskDownloadMovie)));
        } else {
            enqueueDownload(filePlayer);
        }
    }

    //step 2: enqueue
    final void enqueueDownload(FilePlayer filePlayer) {
        //create temp file
        DropPlayUtil.createTempFileIfNeed(filePlayer);

        //build request
        DownloadTask downloadTask = DropPlayUtil.getDownloadTask(filePlayer);

        //add task to serialQueue
        getSerialQueue().resume();
        // The queue is resumed just before this, so a queue left paused by ACTION_PAUSE still runs
        // the newly added task. Package-private so DownloadMovieObserver can call it.
        getSerialQueue().enqueue(downloadTask);

        Answers.getInstance().logCustom(new CustomEvent("Downloading").putCustomAttribute("Downloading from service" + filePlayer.getLabelResolution(), filePlayer.getLabelResolution()));

    }

    /**
     * Returns true when the queue was idle and at least one unfinished download was prepared
     * again. Example: with a.bin unfinished, b.bin completed and c.mp4 present, only a.bin passes,
     * nextTask is 1 and the result is true. If every .bin is completed, nextTask stays 0, the
     * service stops and the result is false. A busy queue or a missing folder returns false
     * without scanning.
     */
    private boolean checkNextTask() {
        int workingTaskId = getSerialQueue().getWorkingTaskId();
        Log.i("checkNextTask -> getWorkingTaskId : " + workingTaskId);

        boolean startNext = false;
        int nextTask = 0;

        File file = new File(StorageUtil.getRootDownloadPath());
        if(workingTaskId == 0 && file.isDirectory()) {

            File[] listFiles = file.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                // Newest files come first, so the most recently modified unfinished download is
                // prepared first.
                Arrays.sort(listFiles, DownloadService::compareByLastModified);

                // Every unfinished .bin file is passed to prepareDownload, not just the first; the
                // serial queue then runs them one after another.
                for (File inFile : listFiles) {
                    if (inFile.getName().endsWith(".bin")) {

                        // A file whose saved model cannot be read gives null and is skipped.
                        Download downloadLocal = DropPlayUtil.getModelDownloadLocal(inFile);
                        if (downloadLocal != null && !downloadLocal.isCompleted()) {

                            FilePlayer filePlayer = new FilePlayer(downloadLocal);
                            Log.i(filePlayer);

                            prepareDownload(filePlayer);
                            startNext = true;
                            nextTask++;
                        }
                    }
                }
            }

            Log.i("Remain task after -> checkNextTask : " + nextTask);
            if(nextTask == 0){
                Log.i("stopSelf");
                stopSelf();
            }
        }

        return startNext;
    }

    //endregion
    //region private fun ------------------------------------------------
    private static int compareByLastModified(File f1, File f2) {
        // Sorts in descending time order: f1 at 100 and f2 at 200 give a positive result, so f2
        // sorts first. Long.compareTo avoids the overflow that subtracting and casting to int
        // could cause.
        return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
    }

    private DownloadSerialQueue getSerialQueue() {
        if (serialQueue == null) {
            // Every task shares this one listener, which is why the notification and speed
            // calculator are kept as fields rather than per task.
            serialQueue = new DownloadSerialQueue(listener);
        }

        return serialQueue;
    }

    public void pause() {
        Log.i("pause");
        // Public so bound clients can pause without an intent. The action field is not changed
        // here, so canceled() reports according to the last intent's action.
        getSerialQueue().pause();
    }

    public void resume() {
        Log.i("resume");
        getSerialQueue().resume();
    }

    /**
     * Order matters: the queue stops before the foreground notification is removed, and the id
     * matches the one given to startForeground.
     */
    public void shutdown() {
        Log.i("shutdown");
        getSerialQueue().shutdown();
        // Cleared so the next getSerialQueue call builds a new queue instead of reusing the
        // shut-down one.
        serialQueue = null;
        stopForeground(true);
        NotificationManagerCompat.from(context).cancel(DownloadNotification.NOTIFICATION_DOWNLOADING_ID);
    }
    //endregion
    //region internal classes ------------------------------------------------
    public class DownloadBinder extends Binder {
        /**
         * Lets a bound client reach this service and call its public pause, resume and shutdown
         * methods.
         */
        public DownloadService getService() {
            return DownloadService.this;
        }
    }
    //endregion

}
