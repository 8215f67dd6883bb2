/*
 * Speed alert screen. It saves the destination passed in by the previous screen as the past
 * destination, then shows that destination, the saved limit and the warning switch. Fixes arrive
 * about once a second, are converted to whole km/h and go through showSpeed. showSpeed reads the
 * limit and the switch from SaveValue on every call, so a new limit or a toggle takes effect on
 * the next fix without restarting updates. The limit button saves a typed value; the map button
 * opens WithoutMapActivity.
 */
package com.obreria.radar.Ui;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.obreria.radar.R;
import com.obreria.radar.Utils.SaveValue;

import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;
import io.nlopez.smartlocation.location.config.LocationAccuracy;
import io.nlopez.smartlocation.location.config.LocationParams;

/**
 * Speed alert on the way to the destination entered before: the live speed in km/h, red with a
 * warning above the saved limit while the warning is on.
 */
public class SpeedLimitActivity extends AppCompatActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    TextView mDestination, mSpeed, mLimit, mWarning;
    EditText mLimitEdit;
    Switch mWarningSwitch;
    SaveValue saveValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_limit);
        saveValue = new SaveValue(this);
        initViews();
        // This is null when the activity starts without the extra, as one test does, and that
        // value is still passed to SaveValue and to the label.
        String destination = getIntent().getStringExtra("Location");
        saveValue.setPASTDESTATION(destination);
        mDestination.setText(destination);
        mLimit.setText(saveValue.getWarningLimit() + " km/h");
        // The checked state is restored before the listener is attached, so the restore does not
        // write the same value back through onCheckedChanged.
        mWarningSwitch.setChecked(saveValue.getWarning());
        mWarningSwitch.setOnCheckedChangeListener(this);
        findViewById(R.id.btnSetLimit).setOnClickListener(this);
        findViewById(R.id.btnMap).setOnClickListener(this);
        SmartLocation.with(this)
                .location()
                .continuous()
                .config(new LocationParams.Builder()
                        .setAccuracy(LocationAccuracy.HIGH)
                        .setDistance(0)
                        .setInterval(1000)
                        .build())
                .start(new OnLocationUpdatedListener() {
                    @Override
                    public void onLocationUpdated(Location location) {
                        // For example, 30 m/s times 3.6 gives 108, which is above a limit of 90.
                        showSpeed(Math.round(location.getSpeed() * 3.6f));
                    }
                });
    }

    private void initViews() {
        mDestination = findViewById(R.id.tvDestination);
        mSpeed = findViewById(R.id.tvSpeed);
        mLimit = findViewById(R.id.tvLimit);
        mWarning = findViewById(R.id.tvWarning);
        mLimitEdit = findViewById(R.id.etLimit);
        mWarningSwitch = findViewById(R.id.swWarning);
    }

    void showSpeed(int speed) {
        mSpeed.setText(speed + " km/h");
        // The comparison is strict, so a reading exactly at the limit, 90 against 90, stays green.
        // Both settings are read again on every fix.
        if (saveValue.getWarning() && speed > saveValue.getWarningLimit()) {
            mSpeed.setTextColor(getResources().getColor(R.color.red));
            mWarning.setText("Slow down: over the speed limit");
        } else {
            mSpeed.setTextColor(getResources().getColor(R.color.green));
            mWarning.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSetLimit:
                String limit = mLimitEdit.getText().toString();
                if (limit.isEmpty()) {
                    Toast.makeText(this, "Please enter a speed limit", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only empty text is rejected above. The label then shows the text as typed, so
                // entering 120 shows 120 km/h.
                saveValue.setWarningLimit(Integer.parseInt(limit));
                mLimit.setText(limit + " km/h");
                break;
            case R.id.btnMap:
                startActivity(new Intent(this, WithoutMapActivity.class));
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Saved at once, so the very next showSpeed call uses the new state.
        saveValue.setWarning(isChecked);
    }
}
