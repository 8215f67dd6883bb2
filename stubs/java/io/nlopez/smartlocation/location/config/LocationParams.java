// Replacement for SmartLocation's LocationParams (the library is not served here): accuracy,
// minimum distance in metres and interval in ms; defaults HIGH, 0 m, 1000 ms.
package io.nlopez.smartlocation.location.config;

/**
 * Lacks the library's NAVIGATION, BEST_EFFORT and LAZY presets.
 */
public class LocationParams {
    private final LocationAccuracy accuracy;
    private final float distance;
    private final long interval;

    private LocationParams(LocationAccuracy accuracy, float distance, long interval) {
        this.accuracy = accuracy;
        this.distance = distance;
        this.interval = interval;
    }

    public LocationAccuracy getAccuracy() {
        return accuracy;
    }

    public float getDistance() {
        return distance;
    }

    public long getInterval() {
        return interval;
    }

    public static class Builder {
        private LocationAccuracy accuracy = LocationAccuracy.HIGH;
        private float distance = 0;
        private long interval = 1000;

        public Builder setAccuracy(LocationAccuracy accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public Builder setDistance(float distance) {
            this.distance = distance;
            return this;
        }

        public Builder setInterval(long interval) {
            this.interval = interval;
            return this;
        }

        public LocationParams build() {
            return new LocationParams(accuracy, distance, interval);
        }
    }
}
