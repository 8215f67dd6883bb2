/*
 * Holds a list of UninstallResult under the field application, exposed only through a getter.
 */
package com.obreria.radar.Models.Uninstall;

import java.util.List;

public class UninstallList {
    private List<UninstallResult> application;

    public List<UninstallResult> getApplication() {
        return application;
    }
}
