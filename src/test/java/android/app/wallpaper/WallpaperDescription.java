/*
 * Stands in for: android.app.wallpaper.WallpaperDescription (Android SDK 36). Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its members, and android-all 15 (SDK 35) lacks it, so
 * WallpaperManager could not be loaded under the tests. Nothing creates one at SDK 35.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
}
