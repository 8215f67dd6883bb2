// Stand-in for Facebook Audience Network's InterstitialAd (its ad servers can't be reached here):
// loaded once loadAd() is called; show() draws nothing and only records that it was called.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private boolean loaded;
    public boolean shown;

    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        shown = true;
    }
}
