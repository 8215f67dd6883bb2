// Stand-in for Facebook Audience Network's AdChoicesView (its ad servers can't be reached here):
// a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
