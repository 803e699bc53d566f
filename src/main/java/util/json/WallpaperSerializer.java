package util.json;

import com.google.gson.Gson;

/**
 * The app's shared Gson, for storing models (walls, notification lists) as JSON in preferences.
 */
public final class WallpaperSerializer {

    private static WallpaperSerializer instance;

    private final Gson gson = new Gson();

    private WallpaperSerializer() {
    }

    public static synchronized WallpaperSerializer getInstance() {
        if (instance == null) {
            instance = new WallpaperSerializer();
        }
        return instance;
    }

    public String toJson(Object model) {
        return gson.toJson(model);
    }
}
