/*
 * Builds the ApiList Retrofit client against ApiList.BASE_URL with Gson conversion and checks the
 * bodies of all four calls against the fixed catalog. The calls run synchronously with execute(),
 * so each assertion sees the answer at once.
 */
package com.obreria.radar.Utils;

import com.obreria.radar.Models.ApplicationItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiListTest {
    private final ApiList api = new Retrofit.Builder()
            .baseUrl(ApiList.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiList.class);

    @Test
    public void theFourCallsAnswerFromTheCatalog() throws Exception {
        assertEquals(Arrays.asList("Speed Camera Alert", "Compass Pro", "GPS Route Finder"),
                names(api.getResultListCall("obreRia", "obreRia_start").execute().body().getApplication()));
        assertEquals(Arrays.asList("Speed Camera Alert", "GPS Route Finder", "Fuel Cost Calculator"),
                names(api.getRecomended().execute().body().getApplication()));
        assertEquals("com.obreria.speedradar.classic",
                api.getUnistallApp().execute().body().getApplication().get(0).getPackageName());

        // Asking for "Compass Pro" must return exactly that one item, together with its store URL.
        List<ApplicationItem> update = api.getUpdate("Compass Pro").execute().body().getApplication();
        assertEquals(Arrays.asList("Compass Pro"), names(update));
        assertEquals("https://play.google.com/store/apps/details?id=com.obreria.compass", update.get(0).getAppUrl());
    }

    /**
     * Keeps the list order, so every assertion also checks the order of the items.
     */
    private static List<String> names(List<ApplicationItem> items) {
        List<String> names = new ArrayList<>();
        for (ApplicationItem item : items) {
            names.add(item.getAppName());
        }
        return names;
    }
}
