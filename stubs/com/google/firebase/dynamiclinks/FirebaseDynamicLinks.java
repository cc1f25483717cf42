// Stand-in for Firebase Dynamic Links (service not rebuilt): there is never a pending link, so the task succeeds
// with null.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(@Nullable Intent intent) {
        // Always null; intent ignored.
        return Task.forResult(null);
    }
}
