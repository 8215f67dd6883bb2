/*
 * Robolectric tests that build the splash, start and exit activities and check, through
 * Robolectric shadows, the intents they start, the dialog and popup menu they show and whether
 * they finish. The start and exit grids are filled from a catalog answer that arrives later, so
 * cells() waits with idleUntil until the adapter exists and every item has a child view, and only
 * then reads the cell texts. Tests that need an installed package or an offline network change the
 * package manager or connectivity state before the activity is built. The last test points the
 * stubs.data system property at a temporary folder and clears it in a finally block, so the
 * property does not carry over to other tests even when an assertion fails.
 */
package com.obreria.radar.Ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.obreria.radar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.obreria.radar.TestDevice.idleAwhile;
import static com.obreria.radar.TestDevice.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The Robolectric application, whose shadowed package manager and connectivity service the
     * tests change before building an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void splashLoadsTheInterstitialAndOpensTheStartScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // interstitialAd is a static field, so it is read off the class and not off the splash
        // instance.
        assertTrue(SplashActivity.interstitialAd.isAdLoaded());
        // getNextStartedActivity takes the oldest started intent that has not been read yet, so
        // each call consumes one intent.
        assertEquals(StartActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void gridShowsTheServedAppsAndATapOpensTheApp() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        RecyclerView grid = start.findViewById(R.id.rvMainList);

        // The cells keep the served order, so index 1 below is "Compass Pro".
        assertEquals(Arrays.asList("Speed Camera Alert", "Compass Pro", "GPS Route Finder"), cells(grid));
        // Clicking child 1, "Compass Pro", must open that app's store page.
        grid.getChildAt(1).performClick();
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.obreria.compass", view.getDataString());
    }

    @Test
    public void uninstallPromptOnlyWhenTheFirstServedPackageIsInstalled() throws Exception {
        StartActivity notInstalled = Robolectric.buildActivity(StartActivity.class).setup().get();
        // cells() is called here only to wait until the grid is laid out; its names are not
        // checked.
        cells(notInstalled.findViewById(R.id.rvMainList));
        // Even after the grid is filled and the looper has idled, no dialog may appear while the
        // package is not installed.
        idleAwhile();
        assertNull(ShadowDialog.getLatestDialog());

        PackageInfo installed = new PackageInfo();
        // This is the first package in the uninstall list that the catalog serves, as ApiListTest
        // checks.
        installed.packageName = "com.obreria.speedradar.classic";
        shadowOf(context.getPackageManager()).installPackage(installed);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The dialog shows up only after the catalog answers, so the test waits for it instead of
        // idling once.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping tvUpdate must start an ACTION_DELETE for that package and dismiss the dialog.
        dialog.findViewById(R.id.tvUpdate).performClick();

        Intent delete = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        assertEquals("package:com.obreria.speedradar.classic", delete.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startButtonMenuAndBack() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.start).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());

        List<Intent> menu = new ArrayList<>();
        // The items are visited in the order rate, share, more, so menu.get(0), get(1) and get(2)
        // match them.
        for (int item : new int[]{R.id.rate, R.id.share, R.id.more}) {
            // The popup is opened again for each item, and the click listener of the newest popup
            // is called directly with the menu item.
            start.findViewById(R.id.ivPopup).performClick();
            PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
            shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
            menu.add(shadowOf(start).getNextStartedActivity());
        }
        assertEquals("https://play.google.com/store/apps/details?id=com.obreria.radar", menu.get(0).getDataString());
        // The share intent is wrapped in a chooser, so the ACTION_SEND intent with the text is
        // read from the chooser's EXTRA_INTENT extra.
        Intent share = menu.get(1).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, menu.get(1).getAction());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.obreria.radar"));
        assertEquals("https://play.google.com/store/apps/developer?id=Sample+Apps+Studio", menu.get(2).getDataString());

        // Back does not just close the start screen: it opens the exit screen and finishes.
        start.onBackPressed();
        assertEquals(ExitScreenActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void exitScreenShowsTheRecommendedAppsAndLeavesOrGoesBack() throws Exception {
        ExitScreenActivity exit = Robolectric.buildActivity(ExitScreenActivity.class).setup().get();
        RecyclerView grid = exit.findViewById(R.id.rvRecomended);

        // The exit grid serves a different list from the start grid, so child 2 is "Fuel Cost
        // Calculator".
        assertEquals(Arrays.asList("Speed Camera Alert", "GPS Route Finder", "Fuel Cost Calculator"), cells(grid));
        grid.getChildAt(2).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.obreria.fuelcost",
                shadowOf(exit).getNextStartedActivity().getDataString());

        exit.findViewById(R.id.btnExit).performClick();
        assertTrue(exit.isFinishing());

        // A fresh exit screen is built because the first one is already finishing after btnExit.
        Activity back = Robolectric.buildActivity(ExitScreenActivity.class).setup().get();
        back.findViewById(R.id.btnBack).performClick();
        assertEquals(StartActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
        assertTrue(back.isFinishing());
    }

    @Test
    public void offlineTheStartScreenMakesNoCatalogCall() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        idleAwhile();
        // With no network, no adapter is ever set on the grid and no toast is shown.
        assertNull(((RecyclerView) start.findViewById(R.id.rvMainList)).getAdapter());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aCatalogErrorOrAnEmptyUninstallListLeavesTheStartScreenUsable() throws Exception {
        Path data = Files.createTempDirectory("catalog");
        System.setProperty("stubs.data", data.toString());
        try {
            // With no catalog.json the backend answers 500, and Retrofit hands on no body.
            StartActivity failed = Robolectric.buildActivity(StartActivity.class).setup().get();
            idleAwhile();
            assertNull(((RecyclerView) failed.findViewById(R.id.rvMainList)).getAdapter());

            // An empty JSON array gives an adapter with zero items and no uninstall dialog.
            Files.writeString(data.resolve("catalog.json"), "[]");
            StartActivity empty = Robolectric.buildActivity(StartActivity.class).setup().get();
            idleAwhile();
            assertEquals(0, ((RecyclerView) empty.findViewById(R.id.rvMainList)).getAdapter().getItemCount());
            assertNull(ShadowDialog.getLatestDialog());
        } finally {
            // Cleared in finally so the property never outlives this test.
            System.clearProperty("stubs.data");
        }
    }

    /** The app names in the grid, once the catalog's answer is laid out. */
    static List<String> cells(RecyclerView grid) throws InterruptedException {
        // The wait ends only when the adapter is set and the child count equals the item count,
        // which means the whole answer has been laid out.
        idleUntil(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Each cell is cast to TextView, so a cell layout of any other view type would throw
            // ClassCastException.
            names.add(((TextView) grid.getChildAt(i)).getText().toString());
        }
        return names;
    }
}
