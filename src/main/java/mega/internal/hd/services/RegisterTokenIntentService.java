package mega.internal.hd.services;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessaging;

import brameno.library.base.BaseIntentService;
import brameno.library.utils.Log;

import mega.internal.hd.network.task.TaskRegisterToken;

import retrofit2.Response;

/**
 * Sends this install's push token to the app server so pushes can be targeted. Started with the
 * token by the messaging service, or without one from the home screens (the current token is then
 * asked of Firebase).
 */
public class RegisterTokenIntentService extends BaseIntentService {
    private static final String EXTRA_TOKEN = "token";

    public RegisterTokenIntentService() {
        super(RegisterTokenIntentService.class.getSimpleName());
    }

    public static void start(Context context) {
        // Without a token, the service asks Firebase for the current one.
        start(context, null);
    }

    static void start(Context context, String token) {
        try {
            // startService throws IllegalStateException when the app may not start a background
            // service; the token is then simply not sent this time.
            context.startService(new Intent(context, RegisterTokenIntentService.class).putExtra(EXTRA_TOKEN, token));
        } catch (IllegalStateException e) {
            Log.e(e);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = intent == null ? null : intent.getStringExtra(EXTRA_TOKEN);
        if (TextUtils.isEmpty(token)) {
            // The token arrives asynchronously. Only a successful lookup sends anything; a failed
            // one sends nothing.
            FirebaseMessaging.getInstance().getToken().addOnSuccessListener(RegisterTokenIntentService::send);
        } else {
            send(token);
        }
    }

    private static void send(String token) {
        // This guard also covers the Firebase path, where the returned token is not checked before
        // this point.
        if (TextUtils.isEmpty(token)) return;
        TaskRegisterToken task = new TaskRegisterToken(token);
        task.start(task.new SimpleObserver() {
            @Override
            public void onNext(Response response) {
                // Only the HTTP status is logged, and nothing is retried on any outcome.
                Log.i("RegisterToken >> " + response.code());
            }

            @Override
            public void onError(Throwable e) {
                Log.e(e);
            }
        });
    }
}
