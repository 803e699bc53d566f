/*
 * Registers or refreshes the user with the server by sending device, app and locale details, then
 * parses the returned user info. The constructor collects ids from WallpaperUtils and the
 * preferences singleton, builds a model string, resolves a two-letter country code and runs a root
 * check, putting each result into params. parseResponse first stores the raw reply in preferences,
 * then parses it with Gson and logs success or the exception message through
 * SplashScreenActivity's one-time event logger.
 */
package app.wallpaper.api;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import app.executor.ApiListener;
import app.executor.ApiRequest;
import app.util.Analytics;
import app.util.WallpaperUtils;
import com.cg.live.wallsengine.PkgModel.IModel;
import com.cg.live.wallsengine.PkgModel.UserInfoModel;
import com.cg.live.wallsengine.UiModule.SplashScreenActivity;
import com.google.gson.Gson;
import java.util.Observable;
import wallpaper.storage.AppPrefs;

public class UserInfoRequest extends ApiRequest {
    /**
     * Set by the constructor and read both by the root check and by parseResponse.
     */
    public Context context;

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Observable getObservable() {
        return null;
    }

    @Override
    public void onProgress(int i) {
    }

    public UserInfoRequest(Context context, String url, String userToken, String referrer, ApiListener apiListener) {
        super(context, url, apiListener);
        this.context = context;
        AppPrefs appPrefs = AppPrefs.getInstance(context);
        String serialNumber = WallpaperUtils.getSerialNumber();
        try {
            this.params.put("user_serial_no", serialNumber);
        } catch (Exception ignored) {
        }
        String userId = appPrefs.getUserId();
        try {
            this.params.put("user_id", userId);
        } catch (Exception ignored) {
        }
        String deviceId = WallpaperUtils.getDeviceId();
        try {
            this.params.put("user_device_id", deviceId);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("user_token", userToken);
        } catch (Exception ignored) {
        }
        // SDK level as text, for example "33" on API level 33.
        String deviceOs = "" + Build.VERSION.SDK_INT;
        try {
            this.params.put("device_os", deviceOs);
        } catch (Exception ignored) {
        }
        String manufacturer = Build.MANUFACTURER;
        String deviceModel = Build.MODEL;
        // startsWith is case-sensitive. Manufacturer "Google" with model "Pixel 7" gives
        // capitalize("Google") + " Pixel 7", while a model that already starts with the
        // manufacturer string is only capitalized, so the maker name is not repeated.
        if (!deviceModel.startsWith(manufacturer)) {
            deviceModel = WallpaperUtils.capitalize(manufacturer) + " " + deviceModel;
        } else {
            deviceModel = WallpaperUtils.capitalize(deviceModel);
        }
        try {
            this.params.put("device_model", deviceModel);
        } catch (Exception ignored) {
        }
        // The version code goes under appVersion and, further down, the version name under
        // app_version_name; both are read through the context.
        String appVersionCode = WallpaperUtils.getAppVersionCode(context);
        try {
            this.params.put("appVersion", appVersionCode);
        } catch (Exception ignored) {
        }
        try {
            this.params.put("referrer", referrer);
        } catch (Exception ignored) {
        }
        String appVersionName = WallpaperUtils.getAppVersionName(context);
        try {
            this.params.put("app_version_name", appVersionName);
        } catch (Exception ignored) {
        }
        String googleAid = appPrefs.getAdvertisingId();
        try {
            this.params.put("google_aid", googleAid);
        } catch (Exception ignored) {
        }
        // Country from SIM, then network, then the configured locale; "us" as fallback
        String countryCode = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String simCountryIso = telephonyManager.getSimCountryIso();
                // Only a two-letter value is accepted and lowercased, for example "IN" becomes
                // "in"; a null or empty SIM value falls through to the network or carrier source.
                if (simCountryIso != null && simCountryIso.length() == 2) {
                    countryCode = simCountryIso.toLowerCase();
                } else {
                    // Phone type 2 is TelephonyManager.PHONE_TYPE_CDMA, where the carrier code
                    // comes from WallpaperUtils instead of getNetworkCountryIso.
                    String carrierCountryCode = telephonyManager.getPhoneType() == 2 ? WallpaperUtils.getCarrierCountryCode() : telephonyManager.getNetworkCountryIso();
                    if (carrierCountryCode != null && carrierCountryCode.length() == 2) {
                        countryCode = carrierCountryCode.toLowerCase();
                    }
                }
            }
            if (countryCode == null) {
                String country;
                // From API 24 the first entry of the locale list is used; older versions read the
                // single locale field.
                if (Build.VERSION.SDK_INT >= 24) {
                    country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
                } else {
                    country = context.getResources().getConfiguration().locale.getCountry();
                }
                if (country != null && country.length() == 2) {
                    countryCode = country.toLowerCase();
                } else {
                    countryCode = "us";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            countryCode = "us";
        } catch (Error e) {
            e.printStackTrace();
            countryCode = "us";
        }
        try {
            this.params.put("country_code", countryCode);
        } catch (Exception ignored) {
        }
        // is_valid is "1" only when isRooted() is true. It is "0" when it is false or throws.
        // The same outcome is logged under "Root Device".
        String isValid = "1";
        try {
            // The Analytics event is logged only when isRooted returns; if it throws, nothing is
            // logged and is_valid stays "0".
            if (new com.scottyab.rootbeer.RootBeer(this.context).isRooted()) {
                Analytics.logEvent("Root Device", "Is Root", "1");
            } else {
                Analytics.logEvent("Root Device", "Is Root", "0");
                isValid = "0";
            }
        } catch (Exception | Error ignored) {
            isValid = "0";
        }
        try {
            this.params.put("is_valid", isValid);
        } catch (Exception ignored) {
        }
    }

    @Override
    public IModel parseResponse(String response) {
        // Stored under "112" with commit before parsing, so even a reply that cannot be parsed
        // replaces the stored copy.
        AppPrefs.getInstance(this.context).prefs.edit().putString("112", response).commit();
        UserInfoModel userInfoModel = new UserInfoModel();
        try {
            UserInfoModel parsedModel = new Gson().fromJson(response, UserInfoModel.class);
            // Logged whenever Gson returns without throwing, including when it returns null for an
            // empty reply.
            SplashScreenActivity.logSplashEventOnce("UserInfo", "Success");
            return parsedModel;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text is appended to the label, for example "Exception : " followed by
            // Gson's error message.
            SplashScreenActivity.logSplashEventOnce("UserInfo", "Exception : " + e.getMessage());
            return userInfoModel;
        }
    }
}
