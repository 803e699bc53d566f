/*
 * Holds server-supplied settings that Gson fills from JSON, binding each key named in
 * @SerializedName to a public String field, so every value arrives as text. Accessor methods turn
 * that text into booleans, ints, longs or tidied strings. The parsing accessors catch failures and
 * return a fixed fallback such as false, 0, -1 or 6000. Many String getters write their trimmed or
 * defaulted result back into the same public field, so calling one changes what direct field reads
 * and other getters see later. Flags are tested in two ways, exact equality with "1" or
 * Integer.parseInt(...) == 1, and these disagree on inputs such as "01" or "+1".
 */
package com.cg.live.wallsengine.PkgModel;

import android.text.TextUtils;

import app.util.AppConstants;
import app.util.WallpaperUtils;
import com.google.gson.annotations.SerializedName;

/**
 * Fields are public, so callers can read the raw server text directly or go through the accessors,
 * which apply trimming, defaults and parsing that a raw read skips.
 */
public class Extras {

    /**
     * Kept as text and parsed by getTotal_ad_count_in_session, where a missing or non-numeric
     * value such as "five" gives 0.
     */
    @SerializedName("total_ad_count_in_session")
    public String total_ad_count_in_session;


    /**
     * Read through getTotal_ad_count_in_session_org with the same 0 fallback; unlike
     * total_ad_count_in_session it has no setter here.
     */
    @SerializedName("total_ad_count_in_session_org")
    public String total_ad_count_in_session_org;


    /**
     * Read through getAdmobSplash_ad_id, which replaces an empty value with "" but, unlike most id
     * getters, does not trim it.
     */
    @SerializedName("admob_splash_id")
    public String admob_splash_id;

    /**
     * Parsed by isPreNotiDownloadEnable; like several fields, it is declared well away from its
     * accessor, and Java allows that order.
     */
    @SerializedName("pre_noti_download_enable")
    public String pre_noti_download_enable;

    /**
     * Trims the id and stores it back, so after the first call the untrimmed server text is gone;
     * an empty value is returned as it came rather than replaced with "".
     */
    public String getSdxInterstitialDownloadID() {
        if (!WallpaperUtils.isEmptyString(sdx_Interstitial_Download_ID)) {
            sdx_Interstitial_Download_ID = sdx_Interstitial_Download_ID.trim();
        }
        return sdx_Interstitial_Download_ID;
    }

    @SerializedName("sdx_Interstitial_Download_ID")
    public String sdx_Interstitial_Download_ID;

    /*Native*/
    @SerializedName("native_ads_active")
    public String native_ads_active;


    /**
     * getNative_ads_type stores either the trimmed text or "" back into this field.
     */
    @SerializedName("native_ads_type")
    public String native_ads_type;


    @SerializedName("admob_native_id")
    public String admob_native_id;

    /**
     * Whatever WallpaperUtils.isEmptyString reports as empty is replaced by "" and written back;
     * any other value is returned untrimmed, unlike getBanner_ads_type.
     */
    public String getSplashAdSequence() {
        if (WallpaperUtils.isEmptyString(splash_ad_type)) {
            splash_ad_type = "";
        }
        return splash_ad_type;
    }

    /**
     * The JSON key says "ads" while the field says "ad"; Gson binds them through the annotation
     * string alone, so renaming the field is harmless, but editing the string breaks the mapping.
     */
    @SerializedName("splash_ads_type")
    public String splash_ad_type;

    /**
     * Same empty-to-"" normalization as getSplashAdSequence, applied to interstitial_ad_type,
     * again without trimming.
     */
    public String getInterstitialAdSequence() {
        if (WallpaperUtils.isEmptyString(interstitial_ad_type)) {
            interstitial_ad_type = "";
        }
        return interstitial_ad_type;
    }

    @SerializedName("interstitial_ads_type")
    public String interstitial_ad_type;

    /**
     * Shares native_ads_active with getNative_ads_active but defaults to "0" instead of "". Call
     * order matters: once this runs on an empty field it stores "0", and getNative_ads_active then
     * returns "0". This getter also does not trim, so " 1" comes back with its space unless
     * getNative_ads_active has already run.
     */
    public String getIsNativeAdsActive() {
        if (WallpaperUtils.isEmptyString(native_ads_active)) {
            native_ads_active = "0";
        }
        return native_ads_active;
    }


    /**
     * Parsed by isShowNativeAdsSingleTime, so only text that parses to 1 counts; "true" reads as
     * false.
     */
    @SerializedName("show_native_ads_single_time")
    public String show_native_ads_single_time;

    /**
     * isBannerAdsActive compares this with "1" exactly, so "01" reads as inactive, while the
     * parse-based flags would accept "01".
     */
    @SerializedName("banner_ads_active")
    public String banner_ads_active;


    @SerializedName("banner_ads_type")
    public String banner_ads_type;

    /**
     * Tested by exact equality with "1" in isBannerAdxDirectAdsActive.
     */
    @SerializedName("banner_adx_direct_ads_active")
    public String banner_adx_direct_ads_active;


    @SerializedName("show_mopub_on_splash")
    public String show_mopub_on_splash;


    /**
     * Compared directly in isMoPubInterstitialActive; when the key is absent the field stays null,
     * and the resulting NullPointerException is caught, logged and turned into false.
     */
    @SerializedName("mopub_interstitial_active")
    public String mopub_interstitial_active;

    @SerializedName("adx_interstitial_id")
    public String adx_interstitial_id;

    /**
     * Parsed by isAdxInterstitialEnable; only text that parses to 1 enables it.
     */
    @SerializedName("adx_interstitial_enable")
    public String adx_interstitial_enable;

    @SerializedName("adx_native_enable")
    public String adx_native_enable;

    @SerializedName("adx_native_id")
    public String adx_native_id;


    /**
     * Checked by isFbInterstitialActive in the same way as mopub_interstitial_active, including
     * the caught NullPointerException when it is null.
     */
    @SerializedName("fb_interstitial_active")
    public String fb_interstitial_active;

    @SerializedName("mopub_interstitial_splash_id")
    public String mopub_interstitial_splash_id;

    @SerializedName("admob_rewarded_id")
    public String admob_rewarded_id;

    @SerializedName("adx_app_open_id")
    public String adx_app_open_id;

    @SerializedName("admanager_open_ad_id")
    public String admanager_open_ad_id;

    /*open ad*/
    @SerializedName("need_to_show_open_ads_new")
    public String need_to_show_open_ads_new;


    /**
     * Read by isNeedToShowOpenAdsGreedy, where anything that does not parse to 1 gives false.
     */
    @SerializedName("need_to_show_open_ads_greedy")
    public String need_to_show_open_ads_greedy; //Need to show open ads in greedy manner


    @SerializedName("admob_open_ad_id")
    public String admob_open_ad_id;

    /**
     * Normalized by getAppOpen_ads_type, which stores either the trimmed text or "".
     */
    @SerializedName("appopen_ads_type")
    public String appopen_ads_type;

    @SerializedName("fb_download_adunit")
    public String fb_download_adunit;

    @SerializedName("adx_banner_id")
    public String adx_banner_id;


    @SerializedName("adx_banner_enable")
    public String adx_banner_enable;


    @SerializedName("adx_direct_banner_id")
    public String adx_direct_banner_id;

    /**
     * The field name differs from the JSON key, and only the annotation binds them. Its plain
     * getter and setter do no normalization, so the value can be null.
     */
    @SerializedName("is_update_available")
    public String isUpdateAvailable;


    /**
     * Returned unparsed by getSend_data_click_count; any numeric meaning is left to the caller.
     */
    @SerializedName("send_data_click_count")
    public String send_data_click_count;

    /**
     * Trims and stores back as getSdxInterstitialDownloadID does; an empty value is returned
     * unchanged.
     */
    public String getFbDownloadAdunit() {
        if (!WallpaperUtils.isEmptyString(fb_download_adunit)) {
            fb_download_adunit = fb_download_adunit.trim();
        }
        return fb_download_adunit;
    }


    /**
     * This JSON key is camelCase while most keys use underscores, so the annotation string must
     * match the server exactly.
     */
    @SerializedName("needToForceUpdate")
    public String needToForceUpdate;

    @SerializedName("force_update_msg")
    public String force_update_msg;

    /**
     * Parsed by isForceUpdateOnSplash; getForce_update_msg returns force_update_msg raw.
     */
    @SerializedName("force_update_on_splash")
    public String force_update_on_splash;

    @SerializedName("under_maintenance")
    public String underMaintenance;

    /**
     * Held as text; nothing here compares it numerically.
     */
    @SerializedName("version_code")
    public String versionCode;

    /**
     * getRatingThreshold parses this and gives 0 on failure.
     */
    @SerializedName("rating_threshold")
    public String rating_threshold;


    /**
     * getSplashAdsSkipTime returns 6000 when this is missing or non-numeric.
     */
    @SerializedName("splash_ads_skip_time")
    public String splash_ads_skip_time;

    @SerializedName("download_ad_enable")
    public String download_ad_enable;

    @SerializedName("show_intro_page")
    public String show_intro_page;
    @SerializedName("show_in_app_review")
    public String show_in_app_review;
    @SerializedName("update_redirect_link")
    public String update_redirect_link;

    /**
     * The JSON key ends in "_bitmap" but the field does not; getFourk_resize parses it with a 0
     * fallback.
     */
    @SerializedName("fourk_resize_bitmap")
    public String fourk_resize;

    @SerializedName("new_app_details_for_force_update")
    public String new_app_details_for_force_update;

    /**
     * Trim-and-store getter for admob_interstitial_id, used the same way by the other id getters
     * that follow.
     */
    public String getAdmob_interstitial_id() {
        if (!WallpaperUtils.isEmptyString(admob_interstitial_id))
            admob_interstitial_id = admob_interstitial_id.trim();
        return admob_interstitial_id;
    }

    @SerializedName("admob_interstitial_id")
    public String admob_interstitial_id;

    @SerializedName("admanager_interstitial_id")
    public String admanager_interstitial_id;

    public String getAdmanager_interstitial_id() {
        if (!WallpaperUtils.isEmptyString(admanager_interstitial_id))
            admanager_interstitial_id = admanager_interstitial_id.trim();
        return admanager_interstitial_id;
    }

    public String getAdmanager_native_id() {
        if (!WallpaperUtils.isEmptyString(admanager_native_id))
            admanager_native_id = admanager_native_id.trim();
        return admanager_native_id;
    }

    @SerializedName("admanager_native_id")
    public String admanager_native_id;



    @SerializedName("admob_banner_id")
    public String admob_banner_id;

    @SerializedName("fb_native_id")
    public String fb_native_id;

    /**
     * Parsed by needToShowAdsAfterTimeOutOnSplash; only text that parses to 1 enables it.
     */
    @SerializedName("splash_show_ad_after_time_out")
    public String splash_show_ad_after_time_out;

    @SerializedName("need_to_show_blurry_preview")
    public String need_to_show_blurry_preview;

    /**
     * Returned raw by getDisableTabs, so it stays null when the key is absent.
     */
    @SerializedName("disable_tabs")
    public String disable_tabs;

    /**
     * getAdDisable substitutes "1" when this is empty.
     */
    @SerializedName("ad_disable")
    public String adDisable;

    /**
     * getAdSplash substitutes "0" when this is null or "".
     */
    @SerializedName("ad_splash")
    public String adSplash;

    /**
     * adFreqCount and adFreqTime are exposed only as raw strings through plain accessors and are
     * not parsed here.
     */
    @SerializedName("ad_freq_count")
    public String adFreqCount;

    @SerializedName("ad_freq_time")
    public String adFreqTime;

    /**
     * Its getter trims and parses it, giving 0 when it is empty or non-numeric.
     */
    @SerializedName("count_interstitial_disable_after_ad_click")
    public String count_interstitial_disable_after_ad_click;

    @SerializedName("count_native_disable_after_ad_click")
    public String count_native_disable_after_ad_click;

    @SerializedName("adx_splash_interstitial_id")
    public String adx_splash_interstitial_id;

    /**
     * Returns the id untrimmed, unlike the trim-and-store id getters.
     */
    public String getAdx_splash_interstitial_id() {
        return adx_splash_interstitial_id;
    }

    /**
     * True only for exactly "1"; TextUtils.isEmpty returns true for null, so equals is never
     * reached on null.
     */
    public boolean need_show_ironsrc_on_splash() {
        try {
            if (!TextUtils.isEmpty(show_ironsrc_on_splash) && show_ironsrc_on_splash.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    public boolean need_show_mopub_on_splash() {
        try {
            if (!TextUtils.isEmpty(show_mopub_on_splash) && show_mopub_on_splash.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    /**
     * Exact "1" match: "1" gives true, and "01", " 1" or a missing value give false.
     */
    public boolean need_show_adx_for_non_organic() {
        try {
            if (!TextUtils.isEmpty(show_adx_for_non_organic) && show_adx_for_non_organic.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    /**
     * Same exact-match rule as need_show_adx_for_non_organic, written without the try block.
     */
    public boolean need_show_adx_for_splash() {
        return !TextUtils.isEmpty(show_adx_for_splash) && show_adx_for_splash.equals("1");
    }

    public boolean isDisplay_ad_onetime() {
        return !TextUtils.isEmpty(display_ad_onetime) && display_ad_onetime.equals("1");
    }

    /**
     * Uses WallpaperUtils.isEmptyString rather than TextUtils.isEmpty as the guard, but the result
     * is still true only for exactly "1".
     */
    public boolean needToShowBatteryOptimizeDialog() {
        try {
            if (!WallpaperUtils.isEmptyString(battery_optimize_dialog) && battery_optimize_dialog.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    // Enabled only when the flag is "1" and both the image url and the redirect are present
    public boolean isCustom_ad_enable() {
        // Any value other than "0" passes this first test, so a flag such as "2" still runs both
        // URL getters, which rewrite custom_ad_img_url and custom_ad_redirect as a side effect,
        // and then reaches the final false.
        if (!WallpaperUtils.isEmptyString(custom_ad_enable) && !custom_ad_enable.equals("0")) {

            // getCustom_ad_img_url clears anything lacking "http", so a value like "img/a.png"
            // disables the ad here.
            if (WallpaperUtils.isEmptyString(getCustom_ad_img_url())) {
                return false;
            }
            if (WallpaperUtils.isEmptyString(getCustom_ad_redirect())) {
                return false;
            }

            if (custom_ad_enable.equals("1")) {
                return true;
            }
        }

        return false;
    }

    /**
     * Parse-based, so "1" and "+1" give true, and null, "" or "yes" give false.
     */
    public boolean isForceUpdateOnSplash() {
        try {
            return Integer.parseInt(force_update_on_splash) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    public String getForce_update_msg() {
        return force_update_msg;
    }

    /**
     * Returns -1 when the value cannot be parsed, so callers can tell an absent setting apart from
     * a real 0; "abc" gives -1.
     */
    public int getNativeAdsFrequencyCount() {
        try {
            return Integer.parseInt(native_ads_frequency_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Only NumberFormatException is caught, and that is what Integer.parseInt throws for both null
     * and non-numeric text, so either case gives 0.
     */
    public int getFourk_resize() {
        try {
            return Integer.parseInt(fourk_resize);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same -1 sentinel as getNativeAdsFrequencyCount.
     */
    public int getNativeAdsShowCount() {
        try {
            return Integer.parseInt(native_ads_show_count);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return -1;
    }

    public boolean isNeedToShowOpenAdsNew() {
        try {
            return Integer.parseInt(need_to_show_open_ads_new) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    /**
     * Only text that parses to 1 enables loading; anything else gives false.
     */
    public boolean isNeedToLoadNativeAdsInSplash() {
        try {
            return Integer.parseInt(load_native_ads_in_splash) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    /**
     * Parsed as a long, so a value such as "3000000000", beyond the int range, still parses;
     * failure gives -1.
     */
    public long getOpenAdFreqTime() {
        try {
            return Long.parseLong(open_ad_freq_time);
        } catch (Exception | Error ignored) {
        }
        return -1;
    }

    // Falls back to the default page size when the server value is not a number
    public int getPagination_limit() {
        // pagination_limit starts as "30" from its initializer, so when the key is absent this
        // returns 30 rather than the constant.
        try {
            return Integer.parseInt(pagination_limit);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return AppConstants.PAGINATION_LIMIT;
    }

    public boolean isShowNativeAdsSingleTime() {
        try {
            return Integer.parseInt(show_native_ads_single_time) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }


    /**
     * Parse-based like the other enable flags; a missing key gives false.
     */
    public boolean isShowAdxOnlyForNativeAndBanner() {
        try {
            return Integer.parseInt(show_adx_only_for_native_and_banner) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    /**
     * An explicit no-argument constructor lets Gson create instances through it, so field
     * initializers such as the "30" on pagination_limit run before JSON values are applied.
     */
    public Extras() {
    }


    public String getCustom_ad_title() {
        return custom_ad_title;
    }

    @SerializedName("custom_ad_title")
    public String custom_ad_title;

    public String getCustom_ad_img_url() {
        if (WallpaperUtils.isEmptyString(custom_ad_img_url) || !custom_ad_img_url.contains("http")) {
            custom_ad_img_url = "";
        }
        return custom_ad_img_url;
    }

    @SerializedName("custom_ad_img_url")
    public String custom_ad_img_url;

    /**
     * Returned raw, with no URL check, unlike getCustom_ad_img_url.
     */
    public String getCustom_ad_video_url() {
        return custom_ad_video_url;
    }

    @SerializedName("custom_ad_video_url")
    public String custom_ad_video_url;

    @SerializedName("custom_ad_redirect")
    public String custom_ad_redirect;

    @SerializedName("custom_ad_enable")
    public String custom_ad_enable;

    /**
     * True only for exactly "1"; "01" or "1 " give false.
     */
    public boolean isBannerAdsActive() {
        try {
            if (!TextUtils.isEmpty(banner_ads_active) && banner_ads_active.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    public boolean isBannerAdxDirectAdsActive() {
        try {
            if (!TextUtils.isEmpty(banner_adx_direct_ads_active) && banner_adx_direct_ads_active.equals("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception r) {
        }
        return false;
    }

    /**
     * Parse-based flag for click_animation_new; failure gives false.
     */
    public boolean isClickAnimationEnableNew() {
        try {
            return Integer.parseInt(click_animation_new) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    /**
     * Defaults an empty redirect to "" and stores it, but does not trim or validate it as a URL.
     */
    public String getCustom_ad_redirect() {
        if (WallpaperUtils.isEmptyString(custom_ad_redirect)) {
            custom_ad_redirect = "";
        }
        return custom_ad_redirect;
    }

    /**
     * Always writes back either the trimmed text or "", so "  abc " becomes "abc" in the field
     * itself.
     */
    public String getBanner_ads_type() {
        if (!WallpaperUtils.isEmptyString(banner_ads_type)) {
            banner_ads_type = banner_ads_type.trim();
        } else {
            banner_ads_type = "";
        }
        return banner_ads_type;
    }

    public String getNative_ads_type() {
        if (!WallpaperUtils.isEmptyString(native_ads_type)) {
            native_ads_type = native_ads_type.trim();
        } else {
            native_ads_type = "";
        }
        return native_ads_type;
    }

    /**
     * Writes the trimmed text or "" back into the field that getIsNativeAdsActive also rewrites,
     * so whichever getter runs last on an empty value decides whether it holds "" or "0".
     */
    public String getNative_ads_active() {
        if (!WallpaperUtils.isEmptyString(native_ads_active)) {
            native_ads_active = native_ads_active.trim();
        } else {
            native_ads_active = "";
        }
        return native_ads_active;
    }

    public String getAppOpen_ads_type() {
        if (!WallpaperUtils.isEmptyString(appopen_ads_type)) {
            appopen_ads_type = appopen_ads_type.trim();
        } else {
            appopen_ads_type = "";
        }
        return appopen_ads_type;
    }

    /**
     * Stores "" for an empty id; a non-empty id keeps any surrounding spaces.
     */
    public String getAdmobSplash_ad_id() {
        if (WallpaperUtils.isEmptyString(admob_splash_id)) {
            admob_splash_id = "";
        }
        return admob_splash_id;
    }

    public String getAdmob_banner_id() {
        if (!WallpaperUtils.isEmptyString(admob_banner_id)) {
            admob_banner_id = admob_banner_id.trim();
        }
        return admob_banner_id;
    }

    public String getAdmob_native_id() {
        if (!WallpaperUtils.isEmptyString(admob_native_id))
            admob_native_id = admob_native_id.trim();
        return admob_native_id;
    }

    public String getAdmob_rewarded_id() {
        if (!WallpaperUtils.isEmptyString(admob_rewarded_id))
            admob_rewarded_id = admob_rewarded_id.trim();
        return admob_rewarded_id;
    }

    /**
     * Each parse-based enable flag gives true only for text that parses to 1.
     */
    public boolean isAdxNativeEnable() {
        try {
            return Integer.parseInt(adx_native_enable) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    public boolean isAdxInterstitialEnable() {
        try {
            return Integer.parseInt(adx_interstitial_enable) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    public boolean isAdxBannerEnable() {
        try {
            return Integer.parseInt(adx_banner_enable) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    /**
     * Parsed from splash_show_ad_after_time_out; missing or non-numeric gives false.
     */
    public boolean needToShowAdsAfterTimeOutOnSplash() {
        try {
            return Integer.parseInt(splash_show_ad_after_time_out) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    public String getAdx_app_open_id() {
        return adx_app_open_id;
    }

    public String getAdx_native_id() {
        return adx_native_id;
    }

    /**
     * Overwrites the server value, so getAdx_native_id returns whatever was set last.
     */
    public void setAdx_native_id(String adx_native_id) {
        this.adx_native_id = adx_native_id;
    }

    /**
     * Example: " 3 " is stored as "3" and returns 3. "3x" is still stored trimmed, but parsing
     * throws, the exception is logged, and 0 is returned.
     */
    public int getCount_interstitial_disable_after_ad_click() {
        try {
            if (!WallpaperUtils.isEmptyString(count_interstitial_disable_after_ad_click)) {
                count_interstitial_disable_after_ad_click = count_interstitial_disable_after_ad_click.trim();
                return Integer.parseInt(count_interstitial_disable_after_ad_click);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return 0;
    }

    /**
     * Same trim, store, parse and 0 fallback as getCount_interstitial_disable_after_ad_click,
     * applied to the native counter.
     */
    public int getCount_native_disable_after_ad_click() {
        try {
            if (!WallpaperUtils.isEmptyString(count_native_disable_after_ad_click)) {
                count_native_disable_after_ad_click = count_native_disable_after_ad_click.trim();
                return Integer.parseInt(count_native_disable_after_ad_click);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns the field as it stands, including null when the key was absent.
     */
    public String getDisableTabs() {
        try {
            return disable_tabs;
        } catch (Exception ignored) {
        } catch (Error ignored) {
        }
        return "";
    }


    /**
     * Missing or non-numeric text gives 0.
     */
    public int getRatingThreshold() {
        try {
            return Integer.parseInt(rating_threshold);

        } catch (Exception | Error ignored) {
        }
        return 0;
    }

    public String getAdx_interstitial_id() {
        return adx_interstitial_id;
    }

    public String getAdmob_open_ad_id() {
        return admob_open_ad_id;
    }

    public String getAdmanager_open_ad_id() {
        return admanager_open_ad_id;
    }

    /**
     * Returns -1 when ad_type_for_download cannot be parsed.
     */
    public int getAdTypeForDownload() {
        try {
            return Integer.parseInt(ad_type_for_download);

        } catch (Exception | Error ignored) {
        }
        return -1;
    }

    public String getAdx_banner_id() {
        return adx_banner_id;
    }

    /**
     * Replaces the server text; getIsUpdateAvailable then returns this value unchanged.
     */
    public void setIsUpdateAvailable(String isUpdateAvailable) {
        this.isUpdateAvailable = isUpdateAvailable;
    }

    public String getSend_data_click_count() {
        return send_data_click_count;
    }

    /**
     * Returns false straight from the catch block rather than falling through.
     */
    public boolean isNeedToShowBlurryPreview() {
        try {
            return Integer.parseInt(need_to_show_blurry_preview) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    public boolean needToChangeColorOnCarousal() {
        try {
            return Integer.parseInt(need_to_change_color_on_carousal) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    /**
     * total_ad_count starts at 0, so a parse failure leaves 0 in place after the exception is
     * logged.
     */
    public int getTotal_ad_count_in_session() {
        int total_ad_count = 0;
        try {
            total_ad_count = Integer.parseInt(total_ad_count_in_session);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total_ad_count;
    }

    /**
     * Stores text only; a non-numeric string set here later reads back as 0 from the getter.
     */
    public void setTotal_ad_count_in_session(String total_ad_count_in_session) {
        this.total_ad_count_in_session = total_ad_count_in_session;
    }

    public int getTotal_ad_count_in_session_org() {
        int total_ad_count = 0;
        try {
            total_ad_count = Integer.parseInt(total_ad_count_in_session_org);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return total_ad_count;
    }

    /**
     * Trims first so that the second emptiness check sees the trimmed text, and whatever that
     * check reports as empty is stored and returned as "".
     */
    public String getAdxDirectBannerId() {
        if (!WallpaperUtils.isEmptyString(adx_direct_banner_id))
            adx_direct_banner_id = adx_direct_banner_id.trim();
        if (WallpaperUtils.isEmptyString(adx_direct_banner_id))
            adx_direct_banner_id = "";
        return adx_direct_banner_id;
    }

    /**
     * Parse-based flag; only text that parses to 1 gives true.
     */
    public boolean isWallSetScreenSize() {
        try {
            return Integer.parseInt(wall_set_screen_size) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    /**
     * Trim-and-store like the other id getters; an empty value is returned unchanged.
     */
    public String getFb_native_id() {
        if (!WallpaperUtils.isEmptyString(fb_native_id))
            fb_native_id = fb_native_id.trim();
        return fb_native_id;
    }

    public boolean isInAppReviewEnable() {
        try {
            return Integer.parseInt(show_in_app_review) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    /**
     * TextUtils.isEmpty returns true only for null or zero length, so a value of " " is kept
     * rather than replaced with "0".
     */
    public String getAdSplash() {
        if (TextUtils.isEmpty(adSplash)) {
            adSplash = "0";
        }
        return adSplash;
    }

    public void setAdSplash(String adSplash) {
        this.adSplash = adSplash;
    }

    public String getAdFreqCount() {
        return adFreqCount;
    }

    public void setAdFreqCount(String adFreqCount) {
        this.adFreqCount = adFreqCount;
    }

    public String getAdFreqTime() {
        return adFreqTime;
    }

    public void setAdFreqTime(String adFreqTime) {
        this.adFreqTime = adFreqTime;
    }

    public boolean isPreNotiDownloadEnable() {
        try {
            return Integer.parseInt(pre_noti_download_enable) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    public boolean isDownloadAdEnable() {
        try {
            return Integer.parseInt(download_ad_enable) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    /**
     * Only text that parses to 1 gives true.
     */
    public boolean isNeedToUninstallPreviousApp() {
        try {
            return Integer.parseInt(uninstall_previous_app) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    public boolean isNeedToShowOpenAdsGreedy() {
        try {
            return Integer.parseInt(need_to_show_open_ads_greedy) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    public boolean isDoubleBlurryEnable() {
        try {
            return Integer.parseInt(double_blurry_enable) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }


    /**
     * Same parse-based rule; a missing key gives false.
     */
    public boolean needToShowAdsForNonPlaystoreUser() {
        try {
            return Integer.parseInt(show_ads_for_non_playstore_user) == 1;
        } catch (Exception | Error e) {
            return false;
        }
    }

    /**
     * The literal is not used as the receiver, so a null field throws here and ends up as false.
     */
    public boolean isMoPubInterstitialActive() {
        try {
            return mopub_interstitial_active.equals("1");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    public boolean isFbInterstitialActive() {
        try {
            return fb_interstitial_active.equals("1");
        } catch (Exception e) {

            e.printStackTrace();
        }
        return false;
    }

    public String getMopubInterstitialSplashId() {
        if (!WallpaperUtils.isEmptyString(mopub_interstitial_splash_id)) {
            mopub_interstitial_splash_id = mopub_interstitial_splash_id.trim();
        }
        return mopub_interstitial_splash_id;
    }

    public String getIsUpdateAvailable() {
        return isUpdateAvailable;
    }

    /**
     * An empty value becomes "1" and is stored, so later direct reads of adDisable also see "1".
     */
    public String getAdDisable() {
        if (WallpaperUtils.isEmptyString(adDisable)) {
            adDisable = "1";
        }
        return adDisable;
    }

    public void setAdDisable(String adDisable) {
        this.adDisable = adDisable;
    }

    /**
     * Returns a boolean despite its get prefix; only text that parses to 1 gives true.
     */
    public boolean getShow_intro_page() {
        try {
            return Integer.parseInt(show_intro_page) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }

    /**
     * native_ads_frequency_count and native_ads_show_count are read as ints through getters that
     * return -1 on failure.
     */
    @SerializedName("native_ads_frequency_count")
    public String native_ads_frequency_count;


    @SerializedName("native_ads_show_count")
    public String native_ads_show_count;

    @SerializedName("load_native_ads_in_splash")
    public String load_native_ads_in_splash;

    /**
     * Parsed as a long by getOpenAdFreqTime.
     */
    @SerializedName("open_ad_freq_time")
    public String open_ad_freq_time;
    @SerializedName("click_animation_new")
    public String click_animation_new;

    /**
     * Any parse failure, including null, falls through to 6000.
     */
    public int getSplashAdsSkipTime() {
        try {
            return Integer.parseInt(splash_ads_skip_time);
        } catch (Exception | Error e) {
        }
        return 6000;
    }

    public String getShareText() {
        return shareText;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    /**
     * Exposed through a plain getter and setter, with no normalization.
     */
    @SerializedName("share_text")
    public String shareText;

    public String getNew_app_details_for_force_update() {
        return new_app_details_for_force_update;
    }

    /**
     * underMaintenance, needToForceUpdate and versionCode are passed through as raw text by these
     * accessors.
     */
    public String getUnderMaintenance() {
        return underMaintenance;
    }

    public void setUnderMaintenance(String underMaintenance) {
        this.underMaintenance = underMaintenance;
    }

    public String getNeedToForceUpdate() {
        return needToForceUpdate;
    }

    public void setNeedToForceUpdate(String needToForceUpdate) {
        this.needToForceUpdate = needToForceUpdate;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getIs_double_wall() {
        return is_double_wall;
    }

    public String getUpdate_redirect_link() {
        return update_redirect_link;
    }

    /**
     * Returned raw by getIs_double_wall; nothing here parses it.
     */
    @SerializedName("is_double_wall")
    public String is_double_wall;

    @SerializedName("uninstall_previous_app")
    public String uninstall_previous_app;

    @SerializedName("ad_type_for_download")
    public String ad_type_for_download;

    /**
     * Parsed by isVPN_Check; only text that parses to 1 gives true.
     */
    @SerializedName("vpn")
    public String vpn;

    @SerializedName("battery_optimize_dialog")
    public String battery_optimize_dialog;

    @SerializedName("display_ad_onetime")
    public String display_ad_onetime;

    @SerializedName("double_blurry_enable")
    public String double_blurry_enable;

    @SerializedName("need_to_change_color_on_carousal")
    public String need_to_change_color_on_carousal;

    @SerializedName("show_ads_for_non_playstore_user")
    public String show_ads_for_non_playstore_user;

    @SerializedName("show_adx_for_non_organic")
    public String show_adx_for_non_organic;

    @SerializedName("show_adx_for_splash")
    public String show_adx_for_splash;

    @SerializedName("show_adx_only_for_native_and_banner")
    public String show_adx_only_for_native_and_banner;

    @SerializedName("show_ironsrc_on_splash")
    public String show_ironsrc_on_splash;

    @SerializedName("wall_set_screen_size")
    public String wall_set_screen_size;

    /**
     * A missing key or non-numeric text gives false.
     */
    public boolean isVPN_Check() {

        try {
            return Integer.parseInt(vpn) == 1;
        } catch (Exception | Error ignored) {
        }
        return false;
    }


    /**
     * The initializer supplies "30" when the JSON lacks this key; a null or non-numeric value sent
     * by the server falls back to AppConstants.PAGINATION_LIMIT in the getter instead.
     */
    @SerializedName("pagination_limit")
    public String pagination_limit = "30";

}
