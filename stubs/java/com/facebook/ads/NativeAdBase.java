// Stand-in for Facebook Audience Network's NativeAdBase (its ad servers can't be reached here):
// the component tags; tagging a view does nothing, as there is no SDK to report to.
package com.facebook.ads;

import android.view.View;

public abstract class NativeAdBase implements Ad {

    public enum NativeComponentTag {
        AD_ICON, AD_TITLE, AD_BODY, AD_SOCIAL_CONTEXT, AD_CALL_TO_ACTION;

        public static void tagView(View view, NativeComponentTag tag) {
        }
    }
}
