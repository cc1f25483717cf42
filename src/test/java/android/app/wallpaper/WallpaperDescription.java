// Test-environment shim: Robolectric 4.18.1's wallpaper shadow names this API 36 class, which the SDK 35 android-all
// jar lacks, so WallpaperManager cannot load in tests without it. Only its name is needed.
package android.app.wallpaper;

/**
 * Empty by intent. It must keep this exact package and class name for the shadow's lookup.
 */
public final class WallpaperDescription {
}
