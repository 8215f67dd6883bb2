// Stand-in for Facebook Audience Network's NativeAdListener (its ad servers can't be reached here).
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
