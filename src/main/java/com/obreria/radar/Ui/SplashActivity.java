package com.obreria.radar.Ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.obreria.radar.R;

/**
 * Launcher: starts loading the interstitial that the later screens show, then opens the start
 * screen.
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Static, so later screens reach the same ad; each launch replaces it.
     */
    public static InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this, getString(R.string.fbInterstitial));
        // The ad loads without being waited for. The start screen opens at once, and finishing
        // keeps back from returning here.
        interstitialAd.loadAd();
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
