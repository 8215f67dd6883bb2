// Stand-in for Facebook Audience Network's MediaView (its ad servers can't be reached here):
// a plain grey placeholder, usable from XML layouts; it plays nothing, so it sends no events.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(MediaViewListener listener) {
    }
}
