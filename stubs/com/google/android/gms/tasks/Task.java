// Stand-in for Play services' Task: an already finished result (value or failure); listeners are called on the
// main thread.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Task<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(@Nullable T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(@NonNull Exception e) {
        return new Task<>(null, e);
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    @Nullable
    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(@NonNull OnSuccessListener<? super T> listener) {
        if (exception == null) MAIN.post(() -> listener.onSuccess(result));
        return this;
    }

    /** Not called once the activity is finishing or destroyed. */
    public Task<T> addOnSuccessListener(@NonNull Activity activity, @NonNull OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(r -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) listener.onSuccess(r);
        });
    }

    public Task<T> addOnFailureListener(@NonNull OnFailureListener listener) {
        if (exception != null) MAIN.post(() -> listener.onFailure(exception));
        return this;
    }

    public Task<T> addOnFailureListener(@NonNull Activity activity, @NonNull OnFailureListener listener) {
        return addOnFailureListener(e -> {
            if (!activity.isFinishing() && !activity.isDestroyed()) listener.onFailure(e);
        });
    }

    public Task<T> addOnCompleteListener(@NonNull OnCompleteListener<T> listener) {
        MAIN.post(() -> listener.onComplete(this));
        return this;
    }
}
