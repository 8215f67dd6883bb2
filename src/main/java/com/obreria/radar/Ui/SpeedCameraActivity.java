/*
 * Shows the device's current speed in whole km/h, taken from continuous high-accuracy location
 * fixes. The fixes are requested about once a second with no minimum distance, so updates keep
 * coming while the device stands still.
 */
package com.obreria.radar.Ui;

import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.obreria.radar.R;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

/**
 * "Explore speed": the live speed of continuous high-accuracy fixes, in km/h.
 */
public class SpeedCameraActivity extends AppCompatActivity {
    TextView mSpeed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_camera);
        mSpeed = findViewById(R.id.tvSpeed);
        // Updates start as soon as the screen is created, with this activity as the context for
        // the location requests.
        SmartLocation.with(this)
                .location()
                .continuous()
                .config(new LocationParams.Builder()
                        .setAccuracy(LocationAccuracy.HIGH)
                        .setDistance(0)
                        .setInterval(1000)
                        .build())
                .start(new OnLocationUpdatedListener() {
                    // For example, 25 m/s times 3.6 gives 90.0, which Math.round turns into the
                    // int 90, so the label reads 90 km/h with no decimals.
                    @Override
                    public void onLocationUpdated(Location location) {
                        // Location speed is in m/s.
                        mSpeed.setText(Math.round(location.getSpeed() * 3.6f) + " km/h");
                    }
                });
    }
}
