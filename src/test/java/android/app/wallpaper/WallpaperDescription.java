package android.app.wallpaper;

/**
 * Stands in for the Android 16 class that Robolectric's wallpaper shadow names in its signatures; the SDK 35
 * jar lacks it, and without it WallpaperManager cannot load under the tests.
 */
public final class WallpaperDescription {
}
