package android.app.wallpaper;

/** Stand-in for the SDK 36 class that Robolectric 4.18's ShadowWallpaperManager names in its signatures; absent from the SDK 35 jar. */
public final class WallpaperDescription {
}
