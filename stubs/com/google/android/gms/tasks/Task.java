// Stand-in for Google Play services' tasks (com.google.android.gms.tasks), which is not served here.
package com.google.android.gms.tasks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The answer of a call to a service, given to the listeners added before it completes. The
 * stand-ins of the ad and remote-config services answer through whenOnline.
 */
public class Task<T> {
    private final List<OnSuccessListener<? super T>> mSuccessListeners = new ArrayList<>();
    private final List<OnFailureListener> mFailureListeners = new ArrayList<>();

    /**
     * A task that completes later on the main thread: it succeeds when ConnectivityManager then
     * reports a connected network, and fails when it reports none.
     */
    public static Task<Void> whenOnline(final Context context) {
        final Task<Void> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = connectivity.getActiveNetworkInfo();
            if (network != null && network.isConnected()) {
                for (OnSuccessListener<? super Void> listener : task.mSuccessListeners) {
                    listener.onSuccess(null);
                }
            } else {
                for (OnFailureListener listener : task.mFailureListeners) {
                    listener.onFailure(new IOException("No network"));
                }
            }
        });
        return task;
    }

    /**
     * A listener added after this task completed is never called here, whereas a Play services
     * Task calls it as soon as it is added.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        mSuccessListeners.add(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        mFailureListeners.add(listener);
        return this;
    }
}
