// Stand-in for Facebook Audience Network's MediaViewListener (its ad servers can't be reached here).
package com.facebook.ads;

public interface MediaViewListener {
    void onVolumeChange(MediaView mediaView, float volume);

    void onPause(MediaView mediaView);

    void onPlay(MediaView mediaView);

    void onFullscreenBackground(MediaView mediaView);

    void onFullscreenForeground(MediaView mediaView);

    void onExitFullscreen(MediaView mediaView);

    void onEnterFullscreen(MediaView mediaView);

    void onComplete(MediaView mediaView);
}
