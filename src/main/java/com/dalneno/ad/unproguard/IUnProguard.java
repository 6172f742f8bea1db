/*
 * Marker for the SDK classes that a shrinker must keep under their names (beans parsed from the
 * ad server's JSON, and classes reached by reflection).
 */
package com.dalneno.ad.unproguard;

public interface IUnProguard {
}
