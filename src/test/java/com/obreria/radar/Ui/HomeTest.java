/*
 * Robolectric tests for the home screen: its four entries, the native ad card, and the
 * interstitial shared through SplashActivity. The interstitial test replaces the static
 * SplashActivity.interstitialAd with a fresh, unloaded ad. It then builds HomeActivity twice,
 * expecting the first build to load the ad and the second to show it.
 */
package com.obreria.radar.Ui;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.InterstitialAd;
import com.obreria.radar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void eachEntryOpensItsScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // entries and screens are parallel arrays: the entry at index i must open the screen at
        // index i.
        int[] entries = {R.id.tvSpeedAlert, R.id.tvExploreSpeed, R.id.tvTrafficStatus, R.id.tvGpsTest};
        Class<?>[] screens = {StartLocationActivity.class, SpeedCameraActivity.class,
                TrafficViewDetailsActivity.class, GpsTestDetailsActivity.class};

        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against its own start.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void nativeAdCardIsShownAndFilled() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Idles so the ad's load callback runs before the views are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, home.findViewById(R.id.native_ad_container).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        // Filled by inflateAd: the ad has no call to action, so its button keeps its place unseen.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.native_ad_call_to_action).getVisibility());
    }

    @Test
    public void anUnloadedInterstitialIsLoadedAndALoadedOneShown() {
        // The static field is shared across activities, so replacing it gives this test a known,
        // unloaded starting state.
        SplashActivity.interstitialAd = new InterstitialAd(context, context.getString(R.string.fbInterstitial));

        Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(SplashActivity.interstitialAd.isAdLoaded());
        // The first build loads the ad but must not show it yet.
        assertFalse(SplashActivity.interstitialAd.shown);

        Robolectric.buildActivity(HomeActivity.class).setup();
        // The second build finds the ad already loaded and is expected to show it.
        assertTrue(SplashActivity.interstitialAd.shown);
    }
}
