/*
 * Holds app-wide constants and settings as public static fields that other classes read directly,
 * with no instance involved. The tab map and both palette lists are built once during class
 * initialization through anonymous-subclass initializer blocks, so every Color.parseColor call
 * runs at that moment. Several fields are not final, so any code that assigns one changes it for
 * every later reader in the process. The two palette lists run in parallel: entry i of the short
 * list starts with the same colors as entry i of the full list, cut down to two, three or five.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.cg.live.wallsengine.PkgModel.EdgeColorPkg;
import com.cg.live.wallsengine.PkgModel.TabMenuPkg;
import com.cg.live.wallsengine.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AppConstants {

    /**
     * LinkedHashMap keeps insertion order, so iterating this map yields the eight tabs in the
     * order of the put calls below, from NEWLY_POPULAR to NEWLY_CATEGORY. Each key repeats the
     * third TabMenuPkg argument, so a lookup by a stored key returns the entry that carries that
     * same key. The reference is final, but the map itself is not wrapped, so put or remove calls
     * elsewhere still change it.
     */
    public static final LinkedHashMap<String, TabMenuPkg> TAB_MENU_MAP = new LinkedHashMap<String, TabMenuPkg>() {
        {
            // The map is brand new and empty here, so clear() removes nothing; the puts that
            // follow make up its whole content.
            clear();
            // Putting a key a second time would replace its value but keep its first position,
            // because LinkedHashMap orders entries by first insertion.
            put("NEWLY_POPULAR", new TabMenuPkg(R.string.title_home, R.mipmap.ic_menu_popular, "NEWLY_POPULAR"));
            put("NEWLY_PARALLAX", new TabMenuPkg(R.string.title_fourd, R.mipmap.ic_parallax2, "NEWLY_PARALLAX"));
            put("NEWLY_LIVE", new TabMenuPkg(R.string.title_live, R.mipmap.ic_menu_live_, "NEWLY_LIVE"));
            put("NEWLY_FOURK", new TabMenuPkg(R.string.title_fourk, R.mipmap.ic_fourk_menu, "NEWLY_FOURK"));
            put("NEWLY_FORU", new TabMenuPkg(R.string.title_for_you, R.mipmap.ic_menu_for_u__, "NEWLY_FORU"));
            put("NEWLY_STOCK", new TabMenuPkg(R.string.title_stock, R.mipmap.ic_menu_stock, "NEWLY_STOCK"));
            put("NEWLY_QUOTES", new TabMenuPkg(R.string.title_quotes, R.mipmap.ic_menu_quotes, "NEWLY_QUOTES"));

            // This is the last entry put, so it is always the final tab an iteration reaches.
            put("NEWLY_CATEGORY", new TabMenuPkg(R.string.title_category, R.mipmap.ic_menu_cat_new_, "NEWLY_CATEGORY"));
        }
    };
    /**
     * Not final, unlike the collections: assigning a new value changes it for every class that
     * reads the field afterwards in this process.
     */
    public static int PAGE_SIZE = 25;
    public static int PAGE_SIZE_SMALL = 12;
    /**
     * Starts false on every process start, since nothing in this class stores a changed value
     * anywhere.
     */
    public static boolean ENABLE_FLAG = false;

    public static String PRE_DOWNLOAD_SUFFIX = "._pre_";

    /**
     * ARGB_8888 uses four bytes per pixel, so a 1080 × 1920 bitmap takes 1080 × 1920 × 4 =
     * 8,294,400 bytes, about 7.9 MiB.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    /**
     * The two auto file names differ only by the Temp part, so one directory can hold both files
     * at the same time.
     */
    public static String AUTO_TEMP_FILE_NAME = "AutoTemp.webp";

    /**
     * Both auto flags default to true and are plain static fields, so a value set at runtime is
     * lost when the process restarts unless other code stores it.
     */
    public static boolean AUTO_ENABLED = true;


    public static boolean AUTO_SAVE_ENABLED = true;

    public static String AUTO_FILE_NAME = "Auto.webp";

    /**
     * When FORCE_STORE_VERSION is true, WallpaperUtils.isStoreVersion answers
     * FORCED_STORE_VERSION_VALUE instead of checking the installer (for test builds).
     */
    public static boolean FORCE_STORE_VERSION = false;
    public static boolean FORCED_STORE_VERSION_VALUE = true;

    /** RenderScript blur radius of the lock-screen copy; only values in (0, 25) are used. */
    public static float BLUR_RADIUS = 25f;


    /**
     * Four ids that are not consecutive: 3 is absent, so the array cannot be replaced by the index
     * range 0 to 3.
     */
    public static final int[] SORT_IDS = {
            0,
            1,
            2,
            4
    };

    /**
     * Milliseconds computed in int arithmetic: 1000 * 60 * 60 = 3,600,000 for one hour, and 1000 *
     * 60 * 60 * 24 * 2 = 172,800,000 for two days. Integer.MAX_VALUE is 2,147,483,647, so any
     * added entry longer than about 24.8 days would overflow to a negative number unless it is
     * computed as a long.
     */
    public static final int[] CACHE_DURATIONS_MS = {
            1000 * 60 * 60,
            1000 * 60 * 60 * 3,
            1000 * 60 * 60 * 6,
            1000 * 60 * 60 * 12,
            1000 * 60 * 60 * 24,
            1000 * 60 * 60 * 24 * 2
    };

    /**
     * Four names in a fixed order; the array reference is final, but its elements can still be
     * reassigned.
     */
    public static final String[] CATEGORY_NAMES = new String[]{
            "All",
            "Wallpapers",
            "Live Wallpapers",
            "4K Wallpapers"
    };

    /**
     * Six labels that match CACHE_DURATIONS_MS entry for entry: index 0 is 1 Hour for 3,600,000
     * ms, and index 5 is 2 Day for 172,800,000 ms. Adding a duration without a label here, or a
     * label without a duration, makes the two arrays differ in length.
     */
    public static final String[] CACHE_DURATION_LABELS = new String[]{
            "1 Hour",
            "3 Hours",
            "6 Hours",
            "12 Hours",
            "1 Day",
            "2 Day"
    };

    public static int COLUMN_COUNT = 3;

    /**
     * Separate from PAGE_SIZE (20 against 25), so changing one leaves the other as it is.
     */
    public static int PAGINATION_LIMIT = 20;

    /**
     * Starts at -1, a value no array index can take, so it stays distinct from every real position
     * until something assigns one.
     */
    public static int SELECTED_INDEX = -1;

    /**
     * Twelve fixed message strings, several with emoji; the field is not final, so the whole array
     * can be swapped as well as its elements.
     */
    public static String[] NOTIFICATION_MESSAGES = new String[]{"❤ Click to explore New wallpapers ❤", "👌 Added awesome wallpapers. Check them out! 👌", "👉 You have new Live wallpapers. Click to check them", "🥰 Lovely wallpapers waiting for you. Just Check them out! 🥰", "🌈 Grab your favorite wallpapers.", "Set Live Wallpaper and Make your phone to smart 📱", "♠ Get New Amoled black wallpapers ♠", "Watch new video wallpapers. Click here to explore.", "🌈 New Wallpapers are waiting for you !!", "👉 See most liked wallpapers by People.", "Added video wallpapers. Click here to explore.", "Added 3D Parallax wallpapers. Click here to explore more."};

    /**
     * Twenty palettes, each an int array of five ARGB colors whose last color equals the first, so
     * a sweep through an array ends on the color it started with. Color.parseColor turns a #RRGGBB
     * string into an int with alpha 0xFF. A malformed string would throw IllegalArgumentException
     * during class initialization, and the first access to AppConstants would then fail with
     * ExceptionInInitializerError.
     */
    public static final ArrayList<EdgeColorPkg> EDGE_COLOR_PKGS = new ArrayList<EdgeColorPkg>() {
        {
            // As with the map, clear() on the fresh list has nothing to remove.
            clear();
            // Four distinct colors before the first one comes back, unlike most later entries,
            // which alternate two.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF0000"),
                                    Color.parseColor("#00FF5B"),
                                    Color.parseColor("#0014FF"),
                                    Color.parseColor("#FF005B"),
                                    Color.parseColor("#FF0000"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FCC92D"),
                                    Color.parseColor("#E24482"),
                                    Color.parseColor("#49C0FB"),
                                    Color.parseColor("#8944FB"),
                                    Color.parseColor("#FCC92D"),
                            }
                    )
            );
            // This entry has the A, B, A, B, A shape: its five slots hold only two distinct
            // colors.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF2CDF"),
                                    Color.parseColor("#0014FF"),
                                    Color.parseColor("#FF2CDF"),
                                    Color.parseColor("#0014FF"),
                                    Color.parseColor("#FF2CDF")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00FF5B"),
                                    Color.parseColor("#0014FF"),
                                    Color.parseColor("#00FF5B"),
                                    Color.parseColor("#0014FF"),
                                    Color.parseColor("#00FF5B")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFE53B"),
                                    Color.parseColor("#00FFFF"),
                                    Color.parseColor("#FFE53B"),
                                    Color.parseColor("#00FFFF"),
                                    Color.parseColor("#FFE53B")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00E1FD"),
                                    Color.parseColor("#FC007A"),
                                    Color.parseColor("#00E1FD"),
                                    Color.parseColor("#FC007A"),
                                    Color.parseColor("#00E1FD")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00E5FF"),
                                    Color.parseColor("#1200FF"),
                                    Color.parseColor("#00E5FF"),
                                    Color.parseColor("#1200FF"),
                                    Color.parseColor("#00E5FF")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFE53B"),
                                    Color.parseColor("#FF005B"),
                                    Color.parseColor("#FFE53B"),
                                    Color.parseColor("#FF005B"),
                                    Color.parseColor("#FFE53B")
                            }
                    )
            );
            // Here the shape is A, B, C, B, A: three distinct colors mirrored around the middle
            // slot.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00F0B4"),
                                    Color.parseColor("#139EC8"),
                                    Color.parseColor("#FF00E5"),
                                    Color.parseColor("#139EC8"),
                                    Color.parseColor("#00F0B4")
                            }
                    )
            );
            // Same mirrored A, B, C, B, A shape as the entry before, with a different middle
            // color.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF585E"),
                                    Color.parseColor("#CA4AF5"),
                                    Color.parseColor("#FE51A0"),
                                    Color.parseColor("#CA4AF5"),
                                    Color.parseColor("#FF585E")
                            }
                    )
            );
            // Back to two alternating colors; every entry from here to the end of the list has
            // that shape.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF5A58"),
                                    Color.parseColor("#D0F736"),
                                    Color.parseColor("#FF5A58"),
                                    Color.parseColor("#D0F736"),
                                    Color.parseColor("#FF5A58")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#0132F9"),
                                    Color.parseColor("#FF6600"),
                                    Color.parseColor("#0132F9"),
                                    Color.parseColor("#FF6600"),
                                    Color.parseColor("#0132F9")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFB8E4"),
                                    Color.parseColor("#004E86"),
                                    Color.parseColor("#FFB8E4"),
                                    Color.parseColor("#004E86"),
                                    Color.parseColor("#FFB8E4")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#343399"),
                                    Color.parseColor("#FF00CC"),
                                    Color.parseColor("#343399"),
                                    Color.parseColor("#FF00CC"),
                                    Color.parseColor("#343399")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#DE6161"),
                                    Color.parseColor("#2657EB"),
                                    Color.parseColor("#DE6161"),
                                    Color.parseColor("#2657EB"),
                                    Color.parseColor("#DE6161")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFD89B"),
                                    Color.parseColor("#19547B"),
                                    Color.parseColor("#FFD89B"),
                                    Color.parseColor("#19547B"),
                                    Color.parseColor("#FFD89B")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#A80077"),
                                    Color.parseColor("#66FF00"),
                                    Color.parseColor("#A80077"),
                                    Color.parseColor("#66FF00"),
                                    Color.parseColor("#A80077")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF4B1F"),
                                    Color.parseColor("#1FDDFF"),
                                    Color.parseColor("#FF4B1F"),
                                    Color.parseColor("#1FDDFF"),
                                    Color.parseColor("#FF4B1F")
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#F19081"),
                                    Color.parseColor("#B31F96"),
                                    Color.parseColor("#F19081"),
                                    Color.parseColor("#B31F96"),
                                    Color.parseColor("#F19081")
                            }
                    )
            );
            // Twentieth and last palette; a palette appended after it also goes at the end, so the
            // indexes of existing entries stay the same.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#4DA0B0"),
                                    Color.parseColor("#D39D38"),
                                    Color.parseColor("#4DA0B0"),
                                    Color.parseColor("#D39D38"),
                                    Color.parseColor("#4DA0B0")
                            }
                    )
            );
        }
    };

    /**
     * The same twenty palettes in the same order as EDGE_COLOR_PKGS, with repeated colors dropped:
     * entries 0 and 1 keep all five colors, entry 8 keeps three, and every other entry keeps two.
     * For example, index 2 becomes #FF2CDF, #0014FF instead of the five-slot alternation of those
     * two colors. Keeping the order matters wherever an index chosen in one list is used in the
     * other.
     */
    public static final ArrayList<EdgeColorPkg> EDGE_COLOR_PKGS_SHORT = new ArrayList<EdgeColorPkg>() {
        {
            clear();
            // Identical to the first full palette, including the closing repeat of #FF0000.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF0000"),
                                    Color.parseColor("#00FF5B"),
                                    Color.parseColor("#0014FF"),
                                    Color.parseColor("#FF005B"),
                                    Color.parseColor("#FF0000"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FCC92D"),
                                    Color.parseColor("#E24482"),
                                    Color.parseColor("#49C0FB"),
                                    Color.parseColor("#8944FB"),
                                    Color.parseColor("#FCC92D"),
                            }
                    )
            );
            // Only two colors; the full list's entry at this index repeats them to fill five
            // slots.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF2CDF"),
                                    Color.parseColor("#0014FF"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00FF5B"),
                                    Color.parseColor("#0014FF"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFE53B"),
                                    Color.parseColor("#00FFFF"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00E1FD"),
                                    Color.parseColor("#FC007A"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00E5FF"),
                                    Color.parseColor("#1200FF"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFE53B"),
                                    Color.parseColor("#FF005B"),
                            }
                    )
            );
            // Three colors: the mirrored tail of the full entry is dropped, leaving A, B, C.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#00F0B4"),
                                    Color.parseColor("#139EC8"),
                                    Color.parseColor("#FF00E5"),
                            }
                    )
            );
            // Two colors only, so the full entry's middle color #FE51A0 is left out here.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF585E"),
                                    Color.parseColor("#CA4AF5"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF5A58"),
                                    Color.parseColor("#D0F736"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#0132F9"),
                                    Color.parseColor("#FF6600"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFB8E4"),
                                    Color.parseColor("#004E86"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#343399"),
                                    Color.parseColor("#FF00CC"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#DE6161"),
                                    Color.parseColor("#2657EB"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FFD89B"),
                                    Color.parseColor("#19547B"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#A80077"),
                                    Color.parseColor("#66FF00"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#FF4B1F"),
                                    Color.parseColor("#1FDDFF"),
                            }
                    )
            );
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#F19081"),
                                    Color.parseColor("#B31F96"),
                            }
                    )
            );
            // Index 19, the last entry, matching the final palette of the full list.
            add(
                    new EdgeColorPkg(
                            new int[]{
                                    Color.parseColor("#4DA0B0"),
                                    Color.parseColor("#D39D38"),
                            }
                    )
            );
        }
    };
}
