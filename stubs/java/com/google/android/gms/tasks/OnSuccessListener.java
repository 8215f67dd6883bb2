// Stand-in for Google Play services' Task success callback (the real one needs the Play services app).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
