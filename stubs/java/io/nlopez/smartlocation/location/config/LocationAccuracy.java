// Replacement for SmartLocation's LocationAccuracy (the library is not served here); HIGH asks
// the GPS provider.
package io.nlopez.smartlocation.location.config;

/**
 * The library's enum also has MEDIUM, LOW and LOWEST.
 */
public enum LocationAccuracy {
    HIGH
}
