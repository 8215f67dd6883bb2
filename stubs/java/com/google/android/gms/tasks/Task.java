// Stand-in for Google Play services' Task (the real one needs the Play services app): an already
// finished result handed to listeners on the main looper, as asynchronous as the real one.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(Activity activity, final OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onSuccess(result);
            }
        });
        return this;
    }
}
