// Robolectric 4.18.1's WallpaperManager shadow on sdk 35 names this class, which android-all 15
// lacks; this empty class lets setWallpaper run under the tests. It is not part of the app.
package android.app.wallpaper;

public final class WallpaperDescription {
}
