/*
 * Takes one high-accuracy location fix when the start button is tapped, then reveals its readings
 * one line at a time in nine result views. The fix callback fills the details list in the same
 * order as textViews, and runner schedules DetailsRunnable, which posts itself again every two
 * seconds and advances currentIndex until every line is shown, then re-enables the button. When
 * the network is available, the screen also shows or loads the interstitial shared through
 * SplashActivity. It also loads a native ad into a card that stays hidden until onAdLoaded fills
 * it. onDestroy cancels any pending reveal step and destroys the native ad.
 */
package com.obreria.radar.Ui;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

import java.util.ArrayList;
import java.util.List;

public class GpsTestDetailsActivity extends AppCompatActivity implements View.OnClickListener,NativeAdListener {
    Dialog dialog_new;
    TextView mAltitude,mLongitude,mLattitude,mAccuracy,mBearing,mBearingAccuracyDegrees,mProvider,mTime,
            mVerticalAccuracyMeter,mAdsText;
    Button startTest;
    LinearLayout nativeAdContainer;
    CardView adView;
    /**
     * Formatted result lines, filled by LocationUpdateListener in the same order as textViews, so
     * index i in both lists refers to the same reading.
     */
    List<String> details=new ArrayList<>();
    Handler handler=new Handler();
    /**
     * Position of the next line to reveal; it runs from 0 up to textViews.size() and goes back to
     * 0 when the reveal finishes.
     */
    int currentIndex=0;
    /**
     * A single shared instance, so removeCallbacks in runner and onDestroy cancel exactly the post
     * that is pending.
     */
    Runnable runnable=new DetailsRunnable();
    @Nullable
    private LinearLayout adChoicesContainer;
    AdChoicesView adChoicesView;
    /**
     * The order here must match the order in which lines are added to details in
     * onLocationUpdated, because DetailsRunnable pairs the two lists by index.
     */
    List<TextView> textViews=new ArrayList<>();
    @Nullable
    private NativeAd nativeAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gpstest);
        initViews();
        initializeClickListeners();

        // These adds come after initViews because the fields are still null before it runs.
        textViews.add(mAltitude);
        textViews.add(mLongitude);
        textViews.add(mLattitude);
        textViews.add(mAccuracy);
        textViews.add(mBearing);
        textViews.add(mBearingAccuracyDegrees);
        textViews.add(mProvider);
        textViews.add(mTime);
        textViews.add(mVerticalAccuracyMeter);

        // Shows the shared interstitial if it has already loaded, otherwise starts loading it;
        // with no network, neither ad is touched.
        if(MyApplication.isNetworkAvailable()){
            if (SplashActivity.interstitialAd!=null && SplashActivity.interstitialAd.isAdLoaded()) {
                SplashActivity.interstitialAd.show();
            }else if (SplashActivity.interstitialAd!=null) {
                SplashActivity.interstitialAd.loadAd();
            }
            setNative();
        }
    }
    private void initViews() {
        mAltitude = findViewById(R.id.altitude);
        mLongitude = findViewById(R.id.longitude);
        mLattitude = findViewById(R.id.lattitude);
        mAccuracy = findViewById(R.id.accuracy);
        mBearing = findViewById(R.id.bearing);
        mBearingAccuracyDegrees = findViewById(R.id.bearingaccuracydegrees);
        mProvider = findViewById(R.id.provider);
        mTime = findViewById(R.id.time);
        mVerticalAccuracyMeter = findViewById(R.id.verticalaccuracymeter);
        startTest = findViewById(R.id.starttest);
        mAdsText = findViewById(R.id.adstext);
    }
    private void initializeClickListeners() {
        startTest.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.starttest:{
                // oneFix stops after the first location, so each tap yields one callback into
                // LocationUpdateListener; HIGH accuracy, distance 0 and a 1000 ms interval only
                // shape how that fix is requested.
                SmartLocation.with(this)
                        .location()
                        .oneFix()
                        .config(new LocationParams.Builder()
                                .setAccuracy(LocationAccuracy.HIGH)
                                .setDistance(0)
                                .setInterval(1000)
                                .build())
                        .start(new LocationUpdateListener());
                break;
            }
        }
    }
    public void runner(){
        // A second fix (start tapped twice) restarts the one reveal rather than running two.
        handler.removeCallbacks(runnable);
        // The first line appears one second after the fix; DetailsRunnable spaces the later lines
        // two seconds apart.
        handler.postDelayed(runnable, 1000);
    }
    // Reveals one result line at a time, red when the value could not be read
    class DetailsRunnable implements Runnable{
        @Override
        public void run() {
            // Each run shows details[currentIndex], colours it and posts itself again, so nine
            // views take nine showing runs plus one final run that restores the button. Example:
            // at currentIndex 8 the vertical accuracy line is shown and the index becomes 9, so
            // the next run takes the else branch.
            if (currentIndex<textViews.size()){
                // The last six characters pick the colour: lines built with the Failed suffix end
                // in exactly those six letters, so "Bearing Accuracy Degrees: Failed" turns red
                // and "Bearing: 45.0" turns green. Every line must be at least six characters
                // long, or substring throws.
                String ans=details.get(currentIndex).substring(details.get(currentIndex).length()-6);
                textViews.get(currentIndex).setText(details.get(currentIndex));
                if (ans.equals("Failed"))
                    textViews.get(currentIndex).setTextColor(getResources().getColor(R.color.red));
                else textViews.get(currentIndex).setTextColor(getResources().getColor(R.color.green));
                // The post comes before the increment, but the runnable runs later on the same
                // handler thread, so it sees the incremented index.
                handler.postDelayed(runnable,2000);
                currentIndex++;
            }else {
                // Re-enabling the button here, and the reset of currentIndex below, let the next
                // fix reveal its lines from the first view again.
                startTest.setEnabled(true);
                startTest.setText("Restart Test");
                currentIndex=0;
            }
        }
    }
    /**
     * Inflates the ad card into its container. When online, it hides the container and starts
     * loading a native ad with this activity as listener; the card appears only once onAdLoaded
     * succeeds.
     */
    void setNative(){
        nativeAdContainer = findViewById(R.id.native_ad_container);
        adView = (CardView) getLayoutInflater().inflate(R.layout.native_ad_unit, nativeAdContainer, false);
        nativeAdContainer.addView(adView);
        if(MyApplication.isNetworkAvailable()){
            nativeAdContainer.setVisibility(View.GONE);
            nativeAd = new NativeAd(this, getString(R.string.fbNative));
            nativeAd.setAdListener(this);
            nativeAd.loadAd();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancels any pending reveal step, so DetailsRunnable does not touch views after the
        // activity is destroyed.
        handler.removeCallbacks(runnable);
        if (nativeAd != null)
            nativeAd.destroy();
        super.onDestroy();
    }
    @Override
    public void onAdLoaded(Ad ad) {
        // Ignores callbacks for any ad other than the one this activity created, and returns early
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
        // Index 0 puts the ad choices badge first in its container.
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
     * Binds the loaded ad's text, icon and media to the views inside the card, limits clicks to
     * the icon, media and call to action, and tags each view with its ad component role. It is
     * static and takes everything it needs as parameters; the context argument is not read.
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
        // The whole card is registered as the ad view, but only the three views in clickableViews
        // respond to clicks.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
        // Tag views
        NativeAdBase.NativeComponentTag.tagView(nativeAdIcon, NativeAdBase.NativeComponentTag.AD_ICON);
        NativeAdBase.NativeComponentTag.tagView(nativeAdTitle, NativeAdBase.NativeComponentTag.AD_TITLE);
        NativeAdBase.NativeComponentTag.tagView(nativeAdBody, NativeAdBase.NativeComponentTag.AD_BODY);
        NativeAdBase.NativeComponentTag.tagView(nativeAdSocialContext, NativeAdBase.NativeComponentTag.AD_SOCIAL_CONTEXT);
        NativeAdBase.NativeComponentTag.tagView(nativeAdCallToAction, NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);

    }
    class LocationUpdateListener implements OnLocationUpdatedListener{


        @Override
        public void onLocationUpdated(Location location) {
            // The button stays disabled until DetailsRunnable finishes, so a new fix cannot start
            // in the middle of a reveal.
            startTest.setText("Test in Progress");
            startTest.setEnabled(false);
            // Blanks the previous results, so only newly revealed lines are visible.
            mAltitude.setText("");
            mLongitude.setText("");
            mLattitude.setText("");
            mAccuracy.setText("");
            mBearing.setText("");
            mBearingAccuracyDegrees.setText("");
            mProvider.setText("");
            mTime.setText("");
            mVerticalAccuracyMeter.setText("");

            details.clear();
            details.add("Altitude: "+location.getAltitude()+" m");
            details.add("Longitude: "+location.getLongitude());
            details.add("Lattitude: "+location.getLatitude());
            details.add("Accuracy: \u00B1 "+location.getAccuracy()+"m");
            details.add("Bearing: "+location.getBearing());
            // Bearing accuracy and vertical accuracy need API 26 (Oreo). On older versions, a line
            // ending in Failed is stored instead, and DetailsRunnable paints it red.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                details.add("Bearing Accuracy Degrees: "+location.getBearingAccuracyDegrees());
            else details.add("Bearing Accuracy Degrees: Failed");
            details.add("Provider: "+location.getProvider());
            // getTime is the fix time in milliseconds since the epoch, shown as a raw number.
            details.add("Time: "+location.getTime());
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
                details.add("Vertical Accuracy Meters: "+location.getVerticalAccuracyMeters());
            else details.add("Vertical Accuracy Meters: Failed");

            runner();

        }
    }
}
