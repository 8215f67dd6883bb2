/*
 * Robolectric tests for the destination screen, the speed alert and the speedometer. Each test
 * builds its activity with setup and drives it through clicks, typed text or simulated GPS fixes
 * from TestDevice. It then checks views, toasts, dialogs or started intents. SaveValue here reads
 * and writes the same store the activities use, so settings written before an activity is built
 * are the ones it starts with.
 */
package com.obreria.radar.Ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.obreria.radar.R;
import com.obreria.radar.Utils.SaveValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obreria.radar.TestDevice.fix;
import static com.obreria.radar.TestDevice.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DestinationAndSpeedTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Used to seed settings before an activity starts and to check what the activity saved.
     */
    private final SaveValue saveValue = new SaveValue(context);

    @Test
    public void typingAPlaceShowsTheMatchingSuggestions() throws Exception {
        StartLocationActivity activity = Robolectric.buildActivity(StartLocationActivity.class).setup().get();
        AutoCompleteTextView destination = activity.findViewById(R.id.location_editText);

        // Suggestions arrive later through the main looper, so the test polls with idleUntil until
        // the adapter has entries instead of reading it at once.
        destination.setText("ma");
        ListAdapter suggestions = destination.getAdapter();
        idleUntil(() -> suggestions.getCount() > 0);
        List<Object> places = new ArrayList<>();
        for (int i = 0; i < suggestions.getCount(); i++) {
            places.add(suggestions.getItem(i));
        }
        // The comparison is of lists, so the adapter must hold exactly these three places in this
        // order.
        assertEquals(Arrays.asList("Madrid, Spain", "Malaga, Spain", "Marseille, France"), places);
    }

    @Test
    public void nextNeedsADestinationAndOpensTheSpeedAlert() {
        StartLocationActivity activity = Robolectric.buildActivity(StartLocationActivity.class).setup().get();

        // With the field empty, Next must show the dialog and start nothing.
        activity.findViewById(R.id.next_text).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter Destination", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((TextView) activity.findViewById(R.id.location_editText)).setText("Paris, France");
        activity.findViewById(R.id.next_text).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpeedLimitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Paris, France", next.getStringExtra("Location"));
        // Also checks that a slide-in-left enter transition was requested with the start.
        assertEquals(android.R.anim.slide_in_left, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void speedShowsRedWithAWarningAboveTheLimitWhileTheWarningIsOn() {
        // Seeded before the build so that onCreate shows a limit of 90 with the warning on.
        saveValue.setWarningLimit(90);
        saveValue.setWarning(true);
        SpeedLimitActivity activity = Robolectric.buildActivity(SpeedLimitActivity.class,
                new Intent(context, SpeedLimitActivity.class).putExtra("Location", "Madrid, Spain")).setup().get();
        TextView speed = activity.findViewById(R.id.tvSpeed);
        TextView warning = activity.findViewById(R.id.tvWarning);

        assertEquals("Madrid, Spain", text(activity, R.id.tvDestination));
        assertEquals("Madrid, Spain", saveValue.getPastDestation());
        assertEquals("90 km/h", text(activity, R.id.tvLimit));

        // 30 m/s times 3.6 gives 108 km/h, above 90, so the reading is red and the warning text is
        // not empty.
        fix(40.4, -3.7, 30);
        assertEquals("108 km/h", speed.getText().toString());
        assertEquals(context.getResources().getColor(R.color.red), speed.getCurrentTextColor());
        assertFalse(warning.getText().toString().isEmpty());

        // 20 m/s gives 72 km/h, under 90, so the reading turns green and the warning clears.
        fix(40.4, -3.7, 20);
        assertEquals("72 km/h", speed.getText().toString());
        assertEquals(context.getResources().getColor(R.color.green), speed.getCurrentTextColor());
        assertTrue(warning.getText().toString().isEmpty());

        // The click turns the warning off, so 108 km/h now stays green because showSpeed checks
        // the switch before the limit.
        activity.findViewById(R.id.swWarning).performClick();
        fix(40.4, -3.7, 30);
        assertEquals("108 km/h", speed.getText().toString());
        assertEquals(context.getResources().getColor(R.color.green), speed.getCurrentTextColor());
    }

    @Test
    public void limitFieldAndSwitchSaveAndMapOpens() {
        // Nothing is seeded here. The asserts expect a limit of 100 before any save, and a warning
        // that one switch click turns on.
        SpeedLimitActivity activity = Robolectric.buildActivity(SpeedLimitActivity.class).setup().get();

        // With the field empty, the click shows a toast and leaves the limit unchanged.
        activity.findViewById(R.id.btnSetLimit).performClick();
        assertEquals("Please enter a speed limit", ShadowToast.getTextOfLatestToast());
        assertEquals(100, saveValue.getWarningLimit());

        ((TextView) activity.findViewById(R.id.etLimit)).setText("120");
        activity.findViewById(R.id.btnSetLimit).performClick();
        assertEquals(120, saveValue.getWarningLimit());
        assertEquals("120 km/h", text(activity, R.id.tvLimit));

        activity.findViewById(R.id.swWarning).performClick();
        assertTrue(saveValue.getWarning());

        activity.findViewById(R.id.btnMap).performClick();
        assertEquals(WithoutMapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void speedometerShowsTheSpeedInKmPerHour() {
        SpeedCameraActivity activity = Robolectric.buildActivity(SpeedCameraActivity.class).setup().get();

        // 25 m/s times 3.6 gives 90 km/h.
        fix(40.4, -3.7, 25);
        assertEquals("90 km/h", text(activity, R.id.tvSpeed));
    }

    /**
     * Reads a view's text as a String so it can be compared with plain literals.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
