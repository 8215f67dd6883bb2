// Stand-in for Facebook Audience Network's AdIconView (its ad servers can't be reached here):
// a plain dark grey placeholder, usable from XML layouts.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
    }
}
