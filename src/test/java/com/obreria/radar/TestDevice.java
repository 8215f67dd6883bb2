package com.obreria.radar;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device's part in the tests: GPS fixes, and the paused main looper, to which Retrofit posts
 * from OkHttp's threads.
 */
public class TestDevice {
    /** Runs the main looper, and lets its clock move, until the result is there. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Measured on the wall clock, because the replies come from other threads; the wait fails
        // after 10 s.
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.nanoTime() < deadline);
            // Sleeping lets OkHttp's threads run, and idling then delivers what they posted while
            // moving the looper clock 20 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** Runs the main looper for a second of real time, for results that must not come. */
    public static void idleAwhile() throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(1).toNanos();
        // The condition turns true after one second, well inside the 10 s timeout, so this never
        // fails.
        idleUntil(() -> System.nanoTime() > end);
    }

    /** A GPS fix, moving at the given speed in m/s, a second after the last one. */
    public static void fix(double latitude, double longitude, float metresPerSecond) {
        // Moves the looper clock one second first, so each fix lands a full 1000 ms interval after
        // the last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setSpeed(metresPerSecond);
        location.setTime(System.currentTimeMillis());
        // Without both times set, Location.isComplete treats the fix as incomplete.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).simulateLocation(location);
        // Runs the listeners the fix posted, so callers can assert right after.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
