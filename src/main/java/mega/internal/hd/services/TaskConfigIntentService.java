/*
 * Fetches the app config in the background. start() sends the intent, and onHandleIntent
 * subscribes a ConfigObserver to a new TaskConfig, keeping the subscription in a composite
 * disposable.
 */
package mega.internal.hd.services;

import android.content.Context;
import android.content.Intent;

import io.reactivex.disposables.CompositeDisposable;

import brameno.library.base.BaseIntentService;
import brameno.library.utils.Log;

import mega.internal.hd.network.task.TaskConfig;

public class TaskConfigIntentService extends BaseIntentService {

    private CompositeDisposable compositeDisposable;

    public TaskConfigIntentService() {
        super(TaskConfigIntentService.class.getSimpleName());

        compositeDisposable = new CompositeDisposable();
    }

    public static void start(Context context){
        try {
            context.startService(new Intent(context, TaskConfigIntentService.class));
        }catch (IllegalStateException e){
            Log.e(e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        TaskConfig taskConfig = new TaskConfig();
        compositeDisposable.add(taskConfig.start(new ConfigObserver(this, taskConfig)));
    }
}
