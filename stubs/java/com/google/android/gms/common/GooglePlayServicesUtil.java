// Stand-in for Google Play services' availability check: the real one asks the Play services app.
// The stand-in is always there, so the check reports success (0).
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return new Dialog(activity);
    }
}
