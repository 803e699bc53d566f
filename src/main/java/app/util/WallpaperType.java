package app.util;

/**
 * Which feed a wallpaper list shows. Passed to the list fragments as the "wallpaperType"
 * argument.
 */
public enum WallpaperType {
    POPULAR, LIVE, FORU, FOURK, FOURD, TRENDING
}
