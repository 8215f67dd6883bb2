/*
 * Gson target for the recommended apps, read from the key application.
 */
package com.obreria.radar.Models;

import java.util.List;

public class ResultList {
    private List<ApplicationItem> application;

    public List<ApplicationItem> getApplication() {
        return application;
    }
}
