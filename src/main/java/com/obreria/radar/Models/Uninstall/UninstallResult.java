/*
 * Holds one package name, readable through its getter, with no setter.
 */
package com.obreria.radar.Models.Uninstall;

public class UninstallResult {
    private String packageName;

    public String getPackageName() {
        return packageName;
    }
}
