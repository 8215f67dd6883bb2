/*
 * Holds an app's display name and link; with no setters, Gson fills the fields.
 */
package com.obreria.radar.Models;

public class ApplicationItem {
    private String appName;
    private String appUrl;

    public String getAppName() {
        return appName;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
