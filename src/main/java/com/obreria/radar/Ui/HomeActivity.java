/*
 * Main menu screen that opens one of four feature screens from its tappable items. When the
 * network is available, it also shows or loads the interstitial shared through SplashActivity and
 * loads a native ad into a card. The card's container starts hidden and becomes visible only in
 * onAdLoaded, which fills it through inflateAd, and onDestroy destroys the native ad. Apart from
 * the menu routing, the ad handling follows the same steps as the GPS test screen.
 */
package com.obreria.radar.Ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.obreria.radar.MyApplication;
import com.obreria.radar.R;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener,NativeAdListener {
    LinearLayout nativeAdContainer;
    CardView adView;
    @Nullable
    private LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;
    @Nullable
    private NativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);
        // All four menu items share this activity as their click listener, and onClick routes them
        // by view id.
        findViewById(R.id.tvSpeedAlert).setOnClickListener(this);
        findViewById(R.id.tvExploreSpeed).setOnClickListener(this);
        findViewById(R.id.tvTrafficStatus).setOnClickListener(this);
        findViewById(R.id.tvGpsTest).setOnClickListener(this);
        // With no network, neither the interstitial nor the native ad is touched, and the ad
        // container keeps its layout state.
        if(MyApplication.isNetworkAvailable()){
             // Shows the interstitial if it has already loaded; otherwise starts loading it, so a
             // later screen can show it.
             if (SplashActivity.interstitialAd!=null && SplashActivity.interstitialAd.isAdLoaded()) {
                SplashActivity.interstitialAd.show();
            }else if (SplashActivity.interstitialAd!=null) {
                 SplashActivity.interstitialAd.loadAd();
             }

            setNative();
        }

    }

    @Override
    public void onClick(View v) {
        // Each id opens one screen; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.tvSpeedAlert:{
                startActivity(new Intent(this, StartLocationActivity.class));
                break;
            }
            case R.id.tvExploreSpeed:{
                startActivity(new Intent(this, SpeedCameraActivity.class));
                break;
            }
            case R.id.tvTrafficStatus:{
                startActivity(new Intent(this, TrafficViewDetailsActivity.class));
                break;
            }
            case R.id.tvGpsTest:{
                startActivity(new Intent(this, GpsTestDetailsActivity.class));
                break;
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // The ad exists only if setNative ran, which happens only when the network was available
        // in onCreate.
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }

    /**
     * Unlike the GPS test screen, this method does not check the network itself; onCreate calls it
     * only after that check.
     */
    void setNative(){
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adView = (CardView) getLayoutInflater().inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        // Hidden until onAdLoaded, so the empty card is not shown while loading; onError does
        // nothing, so after a failed load the card stays hidden.
        nativeAdContainer.setVisibility(View.GONE);
        nativeAd = new NativeAd(this, getString(R.string.fbNative));
        nativeAd.setAdListener(this);
        nativeAd.loadAd();
    }
    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the one created in setNative, and returns early
        // if the card was never inflated.
        if (nativeAd == null || nativeAd != ad) {
            return;
        }
        if (adView == null) {
            return;
        }
        // Drops any earlier view registration before inflateAd registers the card again.
        nativeAd.unregisterView();
        adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
        // Index 0 puts the ad choices badge first in its container, and only then is the container
        // made visible.
        adChoicesContainer.addView(adChoicesView, 0);
        nativeAdContainer.setVisibility(View.VISIBLE);
        inflateAd(nativeAd, adView, getApplicationContext());

        nativeAd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is logged, keyed on which part of the ad was touched; returning
                // false leaves the touch for the ad SDK to handle as a click.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        switch (v.getId()) {
                            case R.id.native_ad_call_to_action:
                                Log.d("", "Call to action button clicked");
                                break;
                            case R.id.native_ad_media:
                                Log.d("", "Main image clicked");
                                break;
                            default:
                                // Other button or text clicked
                                Log.d("", "Other ad component clicked");
                                break;
                        }
                    }

                    break;
                }
                return false;
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onError(Ad ad, AdError adError) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
    @Override
    public void onMediaDownloaded(Ad ad) {

    }


    /**
     * Fills the card's title, body, social context, sponsored label and call to action from the
     * loaded ad, then registers the card with the media and icon views so the SDK can render them.
     * The context argument is not read.
     */
    public static void inflateAd(NativeAd nativeAd, View adView, Context context) {
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        // Set the Listeners for the MediaView
        nativeAdMedia.setListener(new MediaViewListener() {
            @Override
            public void onVolumeChange(MediaView mediaView, float volume) {
                Log.i("", "MediaViewEvent: Volume " + volume);
            }

            @Override
            public void onPause(MediaView mediaView) {
                Log.i("", "MediaViewEvent: Paused");
            }

            @Override
            public void onPlay(MediaView mediaView) {
                Log.i("", "MediaViewEvent: Play");
            }

            @Override
            public void onFullscreenBackground(MediaView mediaView) {
                Log.i("", "MediaViewEvent: FullscreenBackground");
            }

            @Override
            public void onFullscreenForeground(MediaView mediaView) {
                Log.i("", "MediaViewEvent: FullscreenForeground");
            }

            @Override
            public void onExitFullscreen(MediaView mediaView) {
                Log.i("", "MediaViewEvent: ExitFullscreen");
            }

            @Override
            public void onEnterFullscreen(MediaView mediaView) {
                Log.i("", "MediaViewEvent: EnterFullscreen");
            }

            @Override
            public void onComplete(MediaView mediaView) {
                Log.i("", "MediaViewEvent: Completed");
            }
        });
        // Setting the Text
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Specify the clickable areas
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdIcon);
        clickableViews.add(nativeAdMedia);
        clickableViews.add(nativeAdCallToAction);
        // The whole card is registered as the ad view, but only the icon, media and call to action
        // respond to clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        // Tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        // Tags mark each view with its ad component role for the SDK; the media view gets no tag
        // here.
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }

}
