// Test-host shim, not app code: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in a method
// signature, and android-all 35 lacks it, so WallpaperManager could not load in tests (NoClassDefFoundError).
package android.app.wallpaper

class WallpaperDescription
