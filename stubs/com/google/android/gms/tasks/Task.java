// Stand-in for Play services' Task, as the service stand-ins use it: an already successful result; success
// listeners are called on the main thread, failure listeners never.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final T result;

    private Task(T result) {
        this.result = result;
    }

    public static <T> Task<T> forResult(@Nullable T result) {
        return new Task<>(result);
    }

    public Task<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> listener) {
        MAIN.post(() -> listener.onSuccess(result));
        return this;
    }

    /** Not called once the activity is finishing or destroyed. */
    public Task<T> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(r -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) listener.onSuccess(r);
        });
    }

    public Task<T> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        // The listener is dropped; Play services calls it if the task fails.
        return this;
    }
}
