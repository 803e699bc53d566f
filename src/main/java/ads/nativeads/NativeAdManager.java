/*
 * Splices native-ad placeholder items into lists of 4D wallpapers, categories and HD wallpapers,
 * and loads the ads those placeholders show from one of four sources. A static instance holds the
 * shared state. Its adsType records which source finished loading: 1 for the AdLoader list from
 * loadAdmobAds, 2 for the Facebook NativeAdsManager, 3 for GreedyGame unit ids that prefetched,
 * and 4 for the list filled by loadAdManagerAds. The insert methods read adsType to choose their
 * branch. loadAds is the single entry point for loading: it picks a source from the remote Extras
 * config and the stored ids, and falls back to loadAdxAds when a source has no id or fails. The
 * insert methods only add ads after loading has set adsType; until then they return an unchanged
 * copy of the list.
 */
package ads.nativeads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.cg.live.wallsengine.ForeverPicApplication;
import com.cg.live.wallsengine.PkgModel.Cat;
import com.cg.live.wallsengine.PkgModel.Extras;
import com.cg.live.wallsengine.PkgModel.FourDWalls;
import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;
import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.interfaces.PrefetchAdsListener;
import com.greedygame.core.models.general.AdErrors;
import com.greedygame.core.models.general.PrefetchUnit;

import java.util.ArrayList;
import java.util.List;

import app.service.purchase.UserCheckManager;
import app.util.Analytics;
import app.util.AppConstants;
import app.util.WallpaperUtils;
import wallpaper.storage.AppPrefs;

/**
 * Meant to be used through the static instance field. Every static helper returns early or a
 * default while instance is null, and nothing in this class assigns it.
 */
public class NativeAdManager {

    /**
     * -1 means not read yet. getShowCount replaces it with the configured count, or 3 for a
     * negative one, and caches any positive value for the life of the process.
     */
    public static int cachedShowCount = -1;
    /**
     * Same sentinel scheme as cachedShowCount, read by getFrequencyCount, with a default of 12
     * instead of 3.
     */
    public static int cachedFrequencyCount = -1;
    /**
     * Shared instance read by every static method. While it is null they report type 0, return a
     * null manager or skip loading.
     */
    public static NativeAdManager instance;
    /**
     * Facebook manager, created lazily by getAdsManager or replaced eagerly in loadAds; the insert
     * methods use it only when adsType is 2.
     */
    public NativeAdsManager adsManager;
    /**
     * One-shot guard. loadAds sets it before checking whether ads are enabled, so even a first
     * call that returns early blocks every later loadAds on this instance.
     */
    public boolean loadStarted = false;
    /**
     * Source the insert methods draw from: 0 for none, 1 for the loadAdmobAds list, 2 for the
     * Facebook manager, 3 for prefetched ADX ids and 4 for the loadAdManagerAds list. Types 1 and
     * 4 are set only when their list reaches getShowCount().
     */
    public int adsType = 0;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager;
     * loadAdxAds posts its adsType change through it.
     */
    public Handler handler = new Handler();

    /**
     * Set to true by loadAds just before it chooses between the AdLoader and Facebook paths.
     */
    public boolean loading = false;

    /**
     * Notified only by loadAds, when a Facebook manager already reports loaded. The other sources
     * set adsType without calling these listeners.
     */
    public ArrayList<NativeAdsListener> listeners = new ArrayList<NativeAdsListener>();

    /**
     * Filled by loadAdmobAds, which clears it first. For type 1 the insert methods rotate through
     * it.
     */
    public ArrayList<NativeAd> admobNativeAds = new ArrayList<>();
    /**
     * Becomes true on the first loaded ad, which can be before the list reaches the show count; it
     * is never reset here.
     */
    public boolean admobLoaded = false;


    /**
     * Filled one ad at a time by the chained loadAdManagerAds calls; loadAds clears it before
     * starting that chain.
     */
    public ArrayList<NativeAd> admanagerNativeAds = new ArrayList<>();
    /**
     * Like admobLoaded, set on the first ad from loadAdManagerAds and never reset here.
     */
    public boolean admanagerLoaded = false;

    public Context context;

    /**
     * Stores the context used for prefs, ad loaders and UserCheckManager; it neither starts
     * loading nor sets instance.
     */
    public NativeAdManager(Context context) {
        this.context = context;
        this.loadStarted = false;
    }

    // Inserts an ad item after every everyNumbers items; items with a negative id stay pinned at the top.
    public static ArrayList insertFourDAds(int everyNumbers, List wallpaperList) {
        // With native ads disabled the caller still gets a fresh copy, so changing the result
        // never touches wallpaperList.
        if (!NativeAdManager.isAdsEnabled()) {
            return new ArrayList<>(wallpaperList);
        }
        // Unit ids for type 3, split on '#'. If Extras or the id is missing, the catch leaves
        // admobIds null, which disables the type 3 branch.
        String[] admobIds = null;
        try {
            String adxId = ForeverPicApplication.instance.getExtras().getAdx_native_id();
            admobIds = adxId.split("#");
        } catch (Error ignored) {
        } catch (Exception ignored) {
        }
        // Every branch rebuilds this copy and returns it; the input list is left untouched.
        ArrayList wallpapers = new ArrayList<>(wallpaperList);

        final int adsType = getAdsType();

        // When true, each loaded ad fills at most one slot and insertion stops once the ads run
        // out. When false, ads repeat in rotation down the whole list. Any failure reading the
        // flag, including a null instance, leaves it false.
        boolean showSameNativeAds = false;
        try {
            showSameNativeAds = instance.getExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {}

        // Facebook branch. Placeholders carry only isAds and adsType, no ad object, and unlike the
        // other branches here, negative-id items are not moved to the top.
        if (adsType == 2) {
            // adsType 2 can only come from a non-null instance, since getAdsType returns 0
            // otherwise, so getAdsManager() returns a manager here.
            final int maxCount = getAdsManager().getUniqueNativeAdCount();
            ArrayList retWallpapers = new ArrayList<>();
            // If the manager reports no unique ads, retWallpapers stays empty and the copy is
            // returned unchanged.
            if (maxCount > 0) {

                int every = 0;
                int wpIndex = 0;
                int adIndex = 0;

                // every counts the items appended since the last ad. With everyNumbers 4, items 0
                // to 3 raise it to 4, so at item 4 an ad goes in, every resets to 0 and then
                // climbs to 1 as item 4 follows. With everyNumbers 0 a single ad opens the list
                // and never repeats; a negative value inserts none.
                for (int i = 0; i < wallpapers.size(); i++) {
                    FourDWalls wallpaper = null;
                    // An element that is not a FourDWalls makes the cast throw; wallpaper stays
                    // null and the element is treated as ordinary content.
                    try {
                        wallpaper = (FourDWalls) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || adIndex < maxCount) {
                            // An item already flagged isAds is reused as the slot, and i moves
                            // past it so the element after it is appended next; otherwise a fresh
                            // placeholder is created.
                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new FourDWalls();
                            } else {
                                i++;
                            }
                            if (maxCount > wpIndex) {
                                wpIndex++;
                            } else {
                                wpIndex = 1;
                            }
                            wallpaper.adsType = adsType;
                            wallpaper.isAds = true;
                            retWallpapers.add(wallpaper);
                            // In this branch adIndex counts the slots filled, and that count is
                            // what the showSameNativeAds cap compares with maxCount.
                            adIndex++;
                            retWallpapers.size();
                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    // The current element is appended after any ad, so each ad sits before the
                    // item that triggered it.
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // The copy is replaced only when the loop produced something.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 1 && instance != null && instance.admobLoaded && instance.admobNativeAds != null && instance.admobNativeAds.size() > 0) {
            ArrayList admobNativeAds = instance.admobNativeAds;
            final int totalAds = admobNativeAds.size();
            ArrayList retWallpapers = new ArrayList<>();
            // Negative-id items collected here are moved, in their original order, ahead of
            // everything else.
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    FourDWalls wallpaper = null;
                    try {
                        wallpaper = (FourDWalls) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Ids must parse as integers; parseInt throws NumberFormatException otherwise.
                    // Pinned items skip via continue, so they neither advance every nor get an ad
                    // placed before them.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            // loadedAds counts the slots for the showSameNativeAds cap. With 3 ads
                            // and the flag on, only the first 3 slots are filled and later
                            // positions get plain items.
                            loadedAds++;
                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new FourDWalls();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // Round robin over the loaded ads. With 3 ads, adIndex runs 0, 1,
                                // 2; at 3 it wraps to ad 0 and jumps to 1, giving the order 0, 1,
                                // 2, 0, 1, 2 and so on.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = (NativeAd) admobNativeAds.get(0);
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = (NativeAd) admobNativeAds.get(adIndex);
                                    adIndex++;
                                }

                            } else {
                                // A reused ad item keeps its own nativeAd but still advances
                                // adIndex, so the rotation skips one ad on its account.
                                i++;
                                if (admobNativeAds.size() <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // The result is the pinned items first, then the interleaved rest. If every element
            // was pinned, retWallpapers is empty and the copy comes back in its original order.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 4 && instance != null && instance.admanagerLoaded && instance.admanagerNativeAds != null && instance.admanagerNativeAds.size() > 0) {
            ArrayList admanagerNativeAds = instance.admanagerNativeAds;
            final int totalAds = admanagerNativeAds.size();
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    FourDWalls wallpaper = null;
                    try {
                        wallpaper = (FourDWalls) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Pinning works the same way as in the type 1 branch: negative integer ids go
                    // to the top and do not count toward every.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;
                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new FourDWalls();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // Same wrap as type 1: once adIndex reaches the list size, ad 0 is
                                // used and adIndex restarts at 1.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = (NativeAd) admanagerNativeAds.get(0);
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = (NativeAd) admanagerNativeAds.get(adIndex);
                                    adIndex++;
                                }

                            } else {
                                // For an existing ad item, adIndex still advances or wraps,
                                // exactly as in the type 1 branch.
                                i++;
                                if (admanagerNativeAds.size() <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // Pinned items go first and the interleaved list follows.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 3 && admobIds != null && admobIds.length > 0) {
            final int totalAds = admobIds.length;
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            // totalAds is at least 1 here because the branch condition requires a non-empty id
            // array.
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    FourDWalls wallpaper = null;
                    try {
                        wallpaper = (FourDWalls) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Negative-id items are pinned here as well, so all three id-based branches
                    // give the same ordering.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;
                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new FourDWalls();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                if (totalAds <= adIndex) {
                                    // For this type, nativeAd holds the id string itself. With ids
                                    // a#b the slots get a, b, a, b and so on, or only a and b when
                                    // showSameNativeAds is on.
                                    wallpaper.nativeAd = admobIds[0];
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = admobIds[adIndex];
                                    adIndex++;
                                }

                            } else {
                                // Advancing i makes the element after a reused ad item the next
                                // one appended.
                                i++;
                                if (admobIds.length <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // The copy is rebuilt only if the loop appended anything.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        }
        return wallpapers;
    }

    /**
     * Same splicing as insertFourDAds, for Cat items keyed on getCatId. Here the Facebook branch
     * also moves negative-id categories to the top.
     */
    public static ArrayList insertCatAds(int everyNumbers, List wallpaperList) {
        if (!NativeAdManager.isAdsEnabled()) {
            return new ArrayList<>(wallpaperList);
        }
        String[] admobIds = null;
        try {
            String adxId = ForeverPicApplication.instance.getExtras().getAdx_native_id();
            admobIds = adxId.split("#");
        } catch (Error ignored) {
        } catch (Exception ignored) {
        }
        // All branches rebuild and return this copy.
        ArrayList wallpapers = new ArrayList<>(wallpaperList);

        // Read once per call, so a load that finishes during this call does not change the branch
        // already chosen.
        final int adsType = getAdsType();
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);

        boolean showSameNativeAds = false;
        try {
            showSameNativeAds = instance.getExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {}

        if (adsType == 2) {
            // The instance is non-null whenever adsType is 2, so the manager lookup returns a
            // manager.
            final int maxCount = getAdsManager().getUniqueNativeAdCount();
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (maxCount > 0) {

                int every = 0;
                int wpIndex = 0;
                int adIndex = 0;

                for (int i = 0; i < wallpapers.size(); i++) {
                    Cat wallpaper = null;
                    try {
                        wallpaper = (Cat) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Pinning also runs in the Facebook branch here, unlike in the FourDWalls
                    // version.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getCatId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }

                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || adIndex < maxCount) {
                            // An existing ad item becomes the slot and is skipped over; otherwise
                            // a new Cat placeholder is created.
                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new Cat();
                            } else {
                                i++;
                            }
                            if (maxCount > wpIndex) {
                                wpIndex++;
                            } else {
                                wpIndex = 1;
                            }
                            wallpaper.adsType = adsType;
                            wallpaper.isAds = true;
                            retWallpapers.add(wallpaper);
                            // adIndex counts the slots filled so far and caps them at maxCount
                            // when showSameNativeAds is on.
                            adIndex++;
                            retWallpapers.size();
                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    // Each non-pinned element is appended after any ad placed before it.
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // With no unique ads, or every item pinned, the unchanged copy is returned.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();

                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }

                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 1 && instance != null && instance.admobLoaded && instance.admobNativeAds != null && instance.admobNativeAds.size() > 0) {
            ArrayList admobNativeAds = instance.admobNativeAds;
            final int totalAds = admobNativeAds.size();
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    Cat wallpaper = null;
                    try {
                        wallpaper = (Cat) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // A non-numeric category id makes parseInt throw here.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getCatId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            // With showSameNativeAds on, insertion stops once loadedAds reaches
                            // the number of loaded ads.
                            loadedAds++;

                            if (wallpaper == null  || !wallpaper.isAds) {
                                wallpaper = new Cat();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // Round robin: with 2 ads the slots get ads 0, 1, 0, 1 and so on.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = (NativeAd) admobNativeAds.get(0);
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = (NativeAd) admobNativeAds.get(adIndex);
                                    adIndex++;
                                }

                            } else {
                                // An existing ad item is kept as it is; only the rotation index
                                // moves.
                                i++;
                                if (admobNativeAds.size() <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // The result is the pinned categories followed by the interleaved list.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 4 && instance != null && instance.admanagerLoaded && instance.admanagerNativeAds != null && instance.admanagerNativeAds.size() > 0) {
            ArrayList admanagerNativeAds = instance.admanagerNativeAds;
            final int totalAds = admanagerNativeAds.size();
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    Cat wallpaper = null;
                    try {
                        wallpaper = (Cat) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Pinning by negative category id, as in the other branches.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getCatId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;

                            if (wallpaper == null  || !wallpaper.isAds) {
                                wallpaper = new Cat();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // The wrap sends adIndex back to 1 after ad 0 is reused.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = (NativeAd) admanagerNativeAds.get(0);
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = (NativeAd) admanagerNativeAds.get(adIndex);
                                    adIndex++;
                                }

                            } else {
                                // Skipping i means the next element is appended right after the
                                // reused ad item.
                                i++;
                                if (admanagerNativeAds.size() <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // The copy is replaced only when the loop added anything.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 3 && admobIds != null && admobIds.length > 0) {
            final int totalAds = admobIds.length;
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    Cat wallpaper = null;
                    try {
                        wallpaper = (Cat) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Negative-id categories are lifted to the top.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getCatId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;

                            if (wallpaper == null  || !wallpaper.isAds) {
                                wallpaper = new Cat();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                if (totalAds <= adIndex) {
                                    // The id string itself is stored as nativeAd for type 3
                                    // placeholders.
                                    wallpaper.nativeAd = admobIds[0];
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = admobIds[adIndex];
                                    adIndex++;
                                }

                            } else {
                                // Advancing i skips past the element that follows a reused ad
                                // item, which is then appended next.
                                i++;
                                if (admobIds.length <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // Pinned categories first, then the rest with the ads placed among them.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        }
        return wallpapers;
    }

    /**
     * HDWall variant. It follows the same rules as insertCatAds, including pinning in the Facebook
     * branch, with ids taken from getImgId.
     */
    public static ArrayList insertHDWallAds(int everyNumbers, List wallpaperList) {
        if (!NativeAdManager.isAdsEnabled()) {
            return new ArrayList<>(wallpaperList);
        }
        String[] admobIds = null;
        try {
            String adxId = ForeverPicApplication.instance.getExtras().getAdx_native_id();
            admobIds = adxId.split("#");
        } catch (Error ignored) {
        } catch (Exception ignored) {
        }
        // The caller's list is never modified; this copy is rebuilt and returned.
        ArrayList wallpapers = new ArrayList<>(wallpaperList);

        final int adsType = getAdsType();
        Log.i("AdsType", "AdsType After Data Load :: " + adsType);

        boolean showSameNativeAds = false;
        try {
            showSameNativeAds = instance.getExtras().isShowNativeAdsSingleTime();
        } catch (Exception e) {}

        if (adsType == 2) {
            // maxCount of 0 or less skips the loop, and the copy comes back unchanged.
            final int maxCount = getAdsManager().getUniqueNativeAdCount();
            ArrayList retWallpapers = new ArrayList<>();
            // Negative-id HD wallpapers collected here are placed before everything else in the
            // result.
            ArrayList<HDWall> pinnedWallpaper = new ArrayList<>();
            if (maxCount > 0) {

                int every = 0;
                int wpIndex = 0;
                int adIndex = 0;

                for (int i = 0; i < wallpapers.size(); i++) {
                    HDWall wallpaper = null;
                    try {
                        wallpaper = (HDWall) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Pinned items skip via continue and are not counted by every.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }

                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || adIndex < maxCount) {
                            // Reuses an existing ad item as the slot, otherwise creates an empty
                            // HDWall placeholder.
                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new HDWall();
                            } else {
                                i++;
                            }
                            if (maxCount > wpIndex) {
                                wpIndex++;
                            } else {
                                wpIndex = 1;
                            }
                            wallpaper.adsType = adsType;
                            wallpaper.isAds = true;
                            retWallpapers.add(wallpaper);
                            // The slots filled so far, compared with maxCount when
                            // showSameNativeAds is on.
                            adIndex++;
                            retWallpapers.size();
                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // If nothing was appended, for example when every item is pinned, the original order
            // is kept.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();

                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }

                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 1 && instance != null && instance.admobLoaded && instance.admobNativeAds != null && instance.admobNativeAds.size() > 0) {
            ArrayList admobNativeAds = instance.admobNativeAds;
            final int totalAds = admobNativeAds.size();
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    HDWall wallpaper = null;
                    try {
                        wallpaper = (HDWall) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // The id must be an integer string for parseInt.
                    if (wallpaper != null &&  !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;

                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new HDWall();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // Wrap example with 3 ads: slots get ads 0, 1, 2, 0, 1, 2 and so
                                // on.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = (NativeAd) admobNativeAds.get(0);
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = (NativeAd) admobNativeAds.get(adIndex);
                                    adIndex++;
                                }

                            } else {
                                // Existing ad items keep their own ad while the rotation still
                                // advances.
                                i++;
                                if (admobNativeAds.size() <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // Pinned first, then the interleaved list.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 4 && instance != null && instance.admanagerLoaded && instance.admanagerNativeAds != null && instance.admanagerNativeAds.size() > 0) {
            ArrayList admanagerNativeAds = instance.admanagerNativeAds;
            final int totalAds = admanagerNativeAds.size();
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    HDWall wallpaper = null;
                    try {
                        wallpaper = (HDWall) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Pinning rule as above.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;

                            if (wallpaper == null  || !wallpaper.isAds) {
                                wallpaper = new HDWall();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // Same round robin as the other list-based branches.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = (NativeAd) admanagerNativeAds.get(0);
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = (NativeAd) admanagerNativeAds.get(adIndex);
                                    adIndex++;
                                }

                            } else {
                                // A reused ad item moves the rotation on by one.
                                i++;
                                if (admanagerNativeAds.size() <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // Replaces the copy only when something was built.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        } else if (adsType == 3 && admobIds != null && admobIds.length > 0) {
            final int totalAds = admobIds.length;
            ArrayList retWallpapers = new ArrayList<>();
            ArrayList pinnedWallpaper = new ArrayList<>();
            if (totalAds > 0) {

                int every = 0;
                int adIndex = 0;
                int loadedAds = 0;
                for (int i = 0; i < wallpapers.size(); i++) {
                    HDWall wallpaper = null;
                    try {
                        wallpaper = (HDWall) wallpapers.get(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Negative ids go to the top.
                    if (wallpaper != null && !wallpaper.isAds && Integer.parseInt(wallpaper.getImgId()) < 0) {
                        pinnedWallpaper.add(wallpaper);
                        continue;
                    }
                    if (every == everyNumbers) {
                        //insert it
                        if (!showSameNativeAds || loadedAds < totalAds) {
                            loadedAds++;

                            if (wallpaper == null || !wallpaper.isAds) {
                                wallpaper = new HDWall();
                                wallpaper.isAds = true;
                                wallpaper.adsType = adsType;

                                // Stores the id string as nativeAd, cycling through the ids.
                                if (totalAds <= adIndex) {
                                    wallpaper.nativeAd = admobIds[0];
                                    adIndex = 1;
                                } else {
                                    wallpaper.nativeAd = admobIds[adIndex];
                                    adIndex++;
                                }

                            } else {
                                // Moves past the element after the reused ad item, which is then
                                // appended next.
                                i++;
                                if (admobIds.length <= adIndex) {
                                    adIndex = 1;
                                } else {
                                    adIndex++;
                                }
                            }

                            retWallpapers.add(wallpaper);

                            retWallpapers.size();

                            every = 0;
                        }
                    }
                    every++;
                    retWallpapers.size();
                    retWallpapers.add(wallpapers.get(i));
                }
            }
            // Returns the pinned items followed by the interleaved list.
            if (retWallpapers.size() > 0) {
                wallpapers.clear();
                if (pinnedWallpaper.size() > 0) {
                    wallpapers.addAll(pinnedWallpaper);
                }
                wallpapers.addAll(retWallpapers);
            }
        }
        return wallpapers;
    }

    /**
     * Only positive values are cached. A config value of 0 is returned as 0 and re-read on the
     * next call; a negative value, or the untouched -1 left when reading fails, becomes 12 and is
     * cached.
     */
    public static int getFrequencyCount() {
        if (cachedFrequencyCount > 0) {
            return cachedFrequencyCount;
        }
        try {
            cachedFrequencyCount = instance.getExtras().getNativeAdsFrequencyCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cachedFrequencyCount < 0) {
            cachedFrequencyCount = 12;
        }
        return cachedFrequencyCount;
    }

    /**
     * Returns 0 when there is no instance, which makes every insert method return an unchanged
     * copy.
     */
    public static int getAdsType() {
        if (instance != null) {
            return instance.adsType;
        }
        return 0;
    }

    /**
     * Creates the Facebook manager on first use with the stored id and getShowCount() as the
     * requested count. Nothing here starts loading; only loadAds calls loadAds on a manager.
     */
    public static NativeAdsManager getAdsManager() {
        if (instance == null) {
            return null;
        }
        if (instance.adsManager == null) {
            String fbNativeId = instance.getFbNativeId();
            instance.adsManager = new NativeAdsManager(instance.context, fbNativeId, instance.getShowCount());
        }

        return instance.adsManager;
    }

    /**
     * Three checks can each return false. An exception during any of them is printed and
     * swallowed, and the method then returns true.
     */
    public static boolean isAdsEnabled() {
        try {
            if (!ForeverPicApplication.areAdsEnabled()) {
                return false;
            }

            // Only an exact "0", in any case, turns native ads off; an empty or missing value
            // leaves them on.
            if (!TextUtils.isEmpty(ForeverPicApplication.instance.getExtras().getIsNativeAdsActive()) && ForeverPicApplication.instance.getExtras().getIsNativeAdsActive().equalsIgnoreCase("0")) {
                return false;
            }

            if (!ForeverPicApplication.canShowNativeAd()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Starts at most one load per instance and picks the source. The "ADM" and "GG" primary types
     * go first; otherwise store builds use ADX when flagged, and then either the AdLoader path or
     * the Facebook path depending on whether a Facebook id is stored.
     */
    public static void loadAds() {
        if (instance == null || instance.loadStarted) {
            return;
        }
        // Set before the enabled check, so a call made while ads are off still uses up the single
        // load.
        instance.loadStarted = true;
        // Unlike isAdsEnabled, this check skips canShowNativeAd and has no try, so an exception
        // from getExtras propagates to the caller.
        if (!ForeverPicApplication.areAdsEnabled()
                || (!TextUtils.isEmpty(ForeverPicApplication.instance.getExtras().getIsNativeAdsActive())
                && ForeverPicApplication.instance.getExtras().getIsNativeAdsActive().equalsIgnoreCase("0"))) {
            return;
        }

        String primaryAds = null;
        try {
            // Only the text before the first '#' of native_ads_type picks the primary source. A
            // failure leaves it null and the default path below runs.
            primaryAds = ForeverPicApplication.instance.getExtras().getNative_ads_type().split("#")[0];
        } catch (Exception ignored) {
        }

        if (!WallpaperUtils.isEmptyString(primaryAds)) {
            // "ADM" on a store build clears earlier results and starts the chained
            // loadAdManagerAds from index 0; on other builds it goes to loadAdxAds.
            if (primaryAds.equals("ADM")) {
                if (WallpaperUtils.isStoreVersion(instance.context)) {
                    instance.admanagerNativeAds.clear();
                    instance.loadAdManagerAds(0);
                    return;
                } else {
                    instance.loadAdxAds();
                    return;
                }
            } else if (primaryAds.equals("GG")) {
                // "GG" always goes to the ADX prefetch, whatever the build.
                instance.loadAdxAds();
                return;
            }
        }
        // The default path runs for store builds only. Non-store builds load only when ENABLE_FLAG
        // is set, and then through loadAdxAds.
        if (WallpaperUtils.isStoreVersion(instance.context)) {
            boolean showAdx = false;
            try {
                showAdx = ForeverPicApplication.instance.getExtras().isShowAdxOnlyForNativeAndBanner();
            } catch (Exception ignored) {}
            // Either the Extras flag or the build constant sends store builds straight to ADX,
            // skipping both AdLoader and Facebook.
            if (showAdx || AppConstants.ENABLE_FLAG) {
                instance.loadAdxAds();
                return;
            }
            instance.loading = true;
            String fbNativeId = instance.getFbNativeId();
            // With no stored Facebook id, loading goes through loadAdmobAds, which may itself fall
            // back to ADX.
            if (WallpaperUtils.isEmptyString(fbNativeId)) {
                instance.loadAdmobAds();
            } else if (instance.loading) {
                // A fresh manager replaces any one that getAdsManager created earlier.
                instance.adsManager = new NativeAdsManager(instance.context, fbNativeId, instance.getShowCount());
                // If it already reports loaded, adsType becomes 2 and each registered listener is
                // called synchronously on this thread.
                if (instance.adsManager.isLoaded()) {
                    instance.adsType = 2;
                    if (instance.listeners != null && instance.listeners.size() > 0) {
                        for (int i = 0; i < instance.listeners.size(); i++) {
                            instance.listeners.get(i).onAdsReady(instance.adsManager, instance.adsType);
                        }
                    }
                } else {
                    // Requests all media to be cached; results go to NativeAdListener, which
                    // receives this instance.
                    instance.adsManager.loadAds(NativeAdBase.MediaCacheFlag.ALL);
                    Analytics.logEvent("Ads", "Native Ads", "Fb Ads Request");
                    instance.adsManager.setListener(new NativeAdListener(instance));
                }
            } else {
                instance.loadAdxAds();
            }
        } else if (AppConstants.ENABLE_FLAG) {
            instance.loadAdxAds();
        }
    }

    /**
     * Reads "fb_native_id" from AppPrefs and returns null if that throws; callers test the result
     * with isEmptyString.
     */
    public final String getFbNativeId() {
        try {
            AppPrefs settings = AppPrefs.getInstance(context);
            return settings.getString("fb_native_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same caching as getFrequencyCount with a default of 3. The value is both the number of ads
     * requested from each loader and the list size at which adsType becomes 1 or 4.
     */
    public int getShowCount() {
        if (cachedShowCount > 0) {
            return cachedShowCount;
        }
        try {
            // Reads through the static instance rather than this. With no instance the exception
            // is caught and the default of 3 applies.
            cachedShowCount = instance.getExtras().getNativeAdsShowCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cachedShowCount < 0) {
            cachedShowCount = 3;
        }
        return cachedShowCount;
    }

    /**
     * Takes the Extras from the current user's info through UserCheckManager. If that throws, for
     * example because no user info is present yet, a new Extras is returned instead.
     */
    public Extras getExtras() {
        try {
            UserCheckManager userCheckManager = UserCheckManager.getInstance(context);
            UserInfoModel userInfo = userCheckManager.userInfo;
            return userCheckManager.userInfo.getExtra();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Extras();
    }

    /**
     * Store builds only. It requests getShowCount() ads with the "admob_native_id" pref and falls
     * back to loadAdxAds when that id is empty, when the build is not a store build, or on the
     * first load failure.
     */
    public void loadAdmobAds() {
        if (WallpaperUtils.isStoreVersion(context)) {
            // Clears earlier ads so the size check against the show count starts from zero.
            admobNativeAds.clear();
            AppPrefs settings = AppPrefs.getInstance(context);
            String adMobId = settings.getString("admob_native_id");
            if (WallpaperUtils.isEmptyString(adMobId)) {
                loadAdxAds();
                return;
            }
            AdLoader.Builder builder = new AdLoader.Builder(context, adMobId);
            // Called once for each returned ad. The list grows until it equals getShowCount(), and
            // at that moment adsType becomes 1; with a show count of 3 the third callback sets it.
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    admobNativeAds.size();
                    getShowCount();
                    // The loaded event is logged only while admobLoaded is still false, which
                    // means once for the life of this manager.
                    if (!admobLoaded) {
                        Analytics.logEvent("Ads", "Native Ads", "Admob Native Loaded");
                    }
                    admobLoaded = true;
                    admobNativeAds.add(unifiedNativeAd);
                    // The test is equality, so extra ads beyond the count leave adsType as it is.
                    if (admobNativeAds.size() == getShowCount()) {
                        adsType = 1;
                    }
                    if (listeners != null) {
                        admobNativeAds.size();
                        getShowCount();
                    }
                }
            });

            // Video ads start muted.
            VideoOptions videoOptions = new VideoOptions.Builder()
                    .setStartMuted(true)
                    .build();

            com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new com.google.android.gms.ads.nativead.NativeAdOptions.Builder()
                    .setVideoOptions(videoOptions)
                    .build();

            builder.withNativeAdOptions(adOptions);
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                private boolean afr = false;

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // afr makes the fallback to loadAdxAds run at most once for this loader, even
                    // if several of its requests fail.
                    if (!afr) {
                        afr = true;
                        try {
                            Analytics.logEvent("Ads", "Native Ads", "Admob Native Fail : " + adError.toString());
                        } catch (Exception e) {
                        }
                        loadAdxAds();
                    }
                }
            }).build();

            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            Bundle bundle1 = new Bundle();
            // Extras for the Facebook mediation adapter, with native_banner set to false.
            bundle1.putBoolean("native_banner", false);
            adRequestBuilder.addNetworkExtrasBundle(FacebookAdapter.class, bundle1);
            // Asks for getShowCount() ads in one call; each arrives separately through
            // onNativeAdLoaded above.
            adLoader.loadAds(adRequestBuilder.build(), getShowCount());
        } else {
            loadAdxAds();
        }
    }

    /**
     * Prefetches every configured ADX unit in one batch and sets adsType to 3 when at least one
     * unit succeeds. It returns at once if there is no application instance, no Extras, or ADX
     * native is disabled.
     */
    public void loadAdxAds() {
        if (ForeverPicApplication.instance == null || ForeverPicApplication.instance.getExtras() == null || !ForeverPicApplication.instance.getExtras().isAdxNativeEnable()) {
            return ;
        }

        String greedyAdsIds = null;
        try {
            greedyAdsIds = ForeverPicApplication.instance.getExtras().getAdx_native_id();
        } catch (Error ignored) {
        } catch (Exception ignored) {
        }

        // An empty or missing id string means no request and no analytics event.
        if (!WallpaperUtils.isEmptyString(greedyAdsIds)) {
            Analytics.logEvent("ADx Ads", "Native Ads", "ADx Request");
            String[] greedyIds = greedyAdsIds.split("#");

            PrefetchAdsListener adPrefetchListener = new PrefetchAdsListener() {
                // Per-call state: each loadAdxAds call builds a new listener, so counts and ids
                // never carry over between runs.
                private String adUnitIds ="";
                private int adCount = 0;
                private boolean hasFailed = false;

                @Override
                public void onAdPrefetched(String s) {
                    // Builds a '#'-joined list of the ids that prefetched, in callback order. With
                    // units a, b and c where b fails and a arrives first, it ends as a#c.
                    if (WallpaperUtils.isEmptyString(adUnitIds)) {
                        adUnitIds = s;
                    } else {
                        adUnitIds = adUnitIds + "#" + s;
                    }
                    Log.i("onAdPrefetched", "ADX onAdPrefetched :: " + s + " :: " + adUnitIds);

                    adCount++;
                }

                @Override
                public void onPrefetchComplete() {
                    Log.i("onAdPrefetched", "ADX onPrefetchComplete :: " + adCount);
                    Analytics.logEvent("ADx Ads", "Native Ads", "ADx Loaded");
                    // When no unit prefetched nothing changes, though the Loaded event is still
                    // logged above.
                    if (adCount > 0 && !WallpaperUtils.isEmptyString(adUnitIds)) {
                        // After a partial failure, the successful subset replaces the configured
                        // id list in the Extras returned by getExtras().
                        if (hasFailed) {
                            Log.i("onAdPrefetched", "ADX onAdUnitUpdated :: " + adUnitIds);
                            getExtras().setAdx_native_id(adUnitIds);
                        } else {
                            Log.i("onAdPrefetched", "ADX onAdUnit Same");
                        }
                        // adsType is set through the handler, so the change happens on the
                        // handler's Looper thread rather than in the prefetch callback.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adsType = 3;
                                if (listeners != null) {
                                    listeners.size();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onAdPrefetchFailed(String s, AdErrors adErrorInfo) {
                    // Marks the run as partial, so that onPrefetchComplete writes the reduced id
                    // list back.
                    hasFailed = true;
                    Log.i("onAdPrefetched", "ADX onAdPrefetchFailed :: " + s);
                    try {
                        Analytics.logEvent("ADx Ads", "Native Ads", "Fail : " + adErrorInfo.toString());
                    } catch (Exception e) {
                    } catch (Error e) {
                    }
                }
            };

            // One prefetch unit per configured id, each of type NATIVE_OR_BANNER, all sent in a
            // single prefetchAds call.
            PrefetchUnit[] adUnits = new PrefetchUnit[greedyIds.length];
            for (int i = 0; i < greedyIds.length; i++) {
                adUnits[i] = new PrefetchUnit(greedyIds[i], PrefetchUnit.UnitType.NATIVE_OR_BANNER);
            }
            GreedyGameAds.prefetchAds(adPrefetchListener, adUnits);
        }
    }

    /**
     * Loads one ad from the id at adIndex in the '#'-split "admanager_native_id" pref and chains
     * to the next index from its success callback. With ids x#y#z and a show count of 3, indexes
     * 0, 1 and 2 each load once, the third ad sets adsType to 4, and the chain stops. With only
     * two ids, the index-2 lookup fails, the method returns, and adsType never becomes 4.
     */
    public final void loadAdManagerAds(int adIndex) {
        AppPrefs settings = AppPrefs.getInstance(context);
        String admobIds = settings.getString("admanager_native_id");
        // No ids at all falls back to loadAdxAds; an index past the end only ends the chain.
        if (WallpaperUtils.isEmptyString(admobIds)) {
            loadAdxAds();
            return;
        }
        String[] admobStringIds = admobIds.split("#");
        String adManagerId = null;
        try {
            // An index past the end throws ArrayIndexOutOfBoundsException, which is caught here
            // and leaves adManagerId null.
            adManagerId = admobStringIds[adIndex];
        } catch (Exception e) {

        }
        if (WallpaperUtils.isEmptyString(adManagerId)) {
            return;
        }
        AdLoader.Builder builder = new AdLoader.Builder(context, adManagerId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                admanagerNativeAds.size();
                getShowCount();
                if (!admanagerLoaded) {
                    Analytics.logEvent("Ads", "Native Ads", "Admob Native Loaded");
                }
                // Set on the first ad; the type 4 insert branch also needs adsType 4, which comes
                // only at the full count.
                admanagerLoaded = true;
                admanagerNativeAds.add(unifiedNativeAd);
                // The test is equality, so the switch to type 4 happens exactly when the count is
                // reached.
                if (admanagerNativeAds.size() == getShowCount()) {
                    adsType = 4;
                }
                // Keep requesting the next ad unit until enough ads are loaded
                if (listeners == null || admanagerNativeAds.size() < getShowCount()) {
                    loadAdManagerAds(adIndex + 1);
                }
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        com.google.android.gms.ads.nativead.NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        // Each chained call builds its own loader, so afr limits the fallback to once per index,
        // and a failure at any index in the chain calls loadAdxAds.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            private boolean afr = false;

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (!afr) {
                    afr = true;
                    try {
                        Analytics.logEvent("Ads", "Native Ads", "Admob Native Fail : " + adError.toString());
                    } catch (Exception e) {
                    }
                    loadAdxAds();
                }
            }
        }).build();

        // A plain request with no extras; each call loads a single ad.
        AdManagerAdRequest request = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(request);
    }

    /**
     * Callback used only by the Facebook path: loadAds calls onAdsReady with the manager and
     * adsType 2 when that manager already reports loaded.
     */
    public interface NativeAdsListener {
        void onAdsReady(NativeAdsManager adsManager, int adsType);
    }

}
