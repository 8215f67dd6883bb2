/*
 * Robolectric tests for the GPS test screen, the traffic map and the live map. Location
 * permissions are granted before each test, and one test then denies them. Fixes come from
 * TestDevice.fix, and time-driven behaviour is stepped by advancing the paused main looper with
 * idleFor, so each assertion depends on how much looper time has passed. The tests read activity
 * fields directly: details and mMap, plus the live map's static mGoogleMap, latitude and
 * longitude. Those fields must stay reachable from this package.
 */
package com.obreria.radar.Ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.obreria.radar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.obreria.radar.TestDevice.fix;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GpsAndMapTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test; the permission test then denies the same two permissions itself.
     */
    @Before
    public void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void gpsTestRevealsItsNineLinesOneByOneThenOffersARestart() {
        GpsTestDetailsActivity activity = Robolectric.buildActivity(GpsTestDetailsActivity.class).setup().get();
        Button start = activity.findViewById(R.id.starttest);
        // The nine detail views in the order of the details list, so index i of one matches index
        // i of the other.
        int[] lines = {R.id.altitude, R.id.longitude, R.id.lattitude, R.id.accuracy, R.id.bearing,
                R.id.bearingaccuracydegrees, R.id.provider, R.id.time, R.id.verticalaccuracymeter};

        // Start and one fix; the button must then be disabled while the lines are revealed.
        start.performClick();
        fix(40.4, -3.7, 0);
        assertFalse(start.isEnabled());
        // Index 1 is the longitude, -3.7 from the fix.
        assertEquals("Longitude: -3.7", activity.details.get(1));
        // What a device before API 26 reports for the bearing accuracy.
        activity.details.set(5, "Bearing Accuracy Degrees: Failed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Each step checks that line i is shown and line i+1 is still empty, then advances two
        // seconds. Passing therefore needs one new line every two seconds.
        for (int i = 0; i < lines.length; i++) {
            TextView line = activity.findViewById(lines[i]);
            assertEquals(activity.details.get(i), line.getText().toString());
            assertEquals(context.getResources().getColor(i == 5 ? R.color.red : R.color.green), line.getCurrentTextColor());
            if (i + 1 < lines.length) {
                assertEquals("", ((TextView) activity.findViewById(lines[i + 1])).getText().toString());
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // After the ninth line the button reads Restart Test and is enabled again.
        assertEquals("Restart Test", start.getText().toString());
        assertTrue(start.isEnabled());
    }

    @Test
    public void trafficMapMarksTheLastKnownLocationAndSwitchesMapTypes() {
        // The fix is set before the activity is built, so it becomes the last known location that
        // the map marks.
        fix(48.85, 2.35, 0);
        TrafficViewDetailsActivity activity = Robolectric.buildActivity(TrafficViewDetailsActivity.class).setup().get();
        // Two seconds of looper time let the map set-up and the location lookup run before mMap is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        GoogleMap map = activity.mMap;

        assertTrue(map.isTrafficEnabled());
        assertEquals(1, map.getMarkers().size());
        assertEquals("Current Location", map.getMarkers().get(0).getTitle());
        assertEquals(new LatLng(48.85, 2.35), map.getMarkers().get(0).getPosition());
        assertEquals(new LatLng(48.85, 2.35), map.getCameraTarget());

        // Each pair holds a button id and the map type that clicking it must set, checked in this
        // order.
        int[][] buttons = {{R.id.satlite_map, GoogleMap.MAP_TYPE_SATELLITE}, {R.id.terrain_map, GoogleMap.MAP_TYPE_TERRAIN},
                {R.id.hybrid_map, GoogleMap.MAP_TYPE_HYBRID}, {R.id.normal_map, GoogleMap.MAP_TYPE_NORMAL}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            assertEquals(button[1], map.getMapType());
        }

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, and clicking it must finish the
        // activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void trafficMapMarksTheLocationOnceThePermissionIsGranted() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Denied before the build, so the map must have no marker after two seconds.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        fix(48.85, 2.35, 0);
        TrafficViewDetailsActivity activity = Robolectric.buildActivity(TrafficViewDetailsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, activity.mMap.getMarkers().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Calls the result callback directly with request code 1 and both grants, as the system
        // would after the user allows.
        activity.onRequestPermissionsResult(1, location, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(new LatLng(48.85, 2.35), activity.mMap.getMarkers().get(0).getPosition());
    }

    @Test
    public void trafficMapStopsLookingWhenClosed() {
        ActivityController<TrafficViewDetailsActivity> traffic = Robolectric.buildActivity(TrafficViewDetailsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        traffic.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A zero next-task time means nothing is left queued on the looper after destroy, so no
        // repeated lookup survives the screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void trafficMapOfflineToastsOnceAndStopsLooking() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the device reads as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(TrafficViewDetailsActivity.class).setup();
        // Five seconds of looper time; a count of exactly one shows the toast was not repeated
        // during that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("Check your Internet connection"));
    }

    @Test
    public void liveMapFollowsEachFixUntilClosed() {
        ActivityController<WithoutMapActivity> live = Robolectric.buildActivity(WithoutMapActivity.class).setup();
        // Idles once so the map is ready before the first fix.
        shadowOf(Looper.getMainLooper()).idle();

        for (LatLng place : new LatLng[]{new LatLng(40.4, -3.7), new LatLng(41.4, 2.2)}) {
            fix(place.latitude, place.longitude, 10);
            List<Marker> markers = WithoutMapActivity.mGoogleMap.getMarkers();
            assertEquals(place, WithoutMapActivity.mGoogleMap.getCameraTarget());
            // Checks the newest marker, the last in the list, because earlier fixes may leave
            // their own markers.
            assertEquals(place, markers.get(markers.size() - 1).getPosition());
            assertEquals(place.latitude, WithoutMapActivity.latitude, 0);
            assertEquals(place.longitude, WithoutMapActivity.longitude, 0);
        }

        // After destroy, a further fix must not move the camera away from the last place.
        live.pause().stop().destroy();
        fix(43.3, 5.4, 10);
        assertEquals(new LatLng(41.4, 2.2), WithoutMapActivity.mGoogleMap.getCameraTarget());
    }
}
