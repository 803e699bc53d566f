/*
 * Holds what one v1 template preparation needs, copied from a Builder: the context, file access,
 * the crash and ready/error listeners, the path map and the native asset. TemplateDownloadListener
 * reads templateListener and crashInterface from it to report how the download ended.
 */
package app.ad.template;

import android.content.Context;

import com.greedygame.core.models.core.NativeMediatedAsset;

import java.util.Map;

import app.ad.common.TemplateListener;
import app.ad.init.AssetInterface;

/**
 * Downloads the v1 template of an ad (unitPathMap: local path -> template URL) into TEMPLATES_PATH
 * and tells its listener when it is ready; crashInterface hears a preparation that broke.
 */
public final class TemplateManager {
    public static final String TEMPLATES_PATH = "templates";

    public final Context context;
    public final AssetInterface assetInterface;
    public final CrashInterface crashInterface;
    public final Map<String, String> unitPathMap;
    public final NativeMediatedAsset nativeAdAsset;
    public final TemplateListener templateListener;

    /**
     * The builder is read only once, so later changes to it do not reach this manager. The map,
     * however, is shared rather than copied.
     */
    public TemplateManager(Builder builder) {
        this.context = builder.context;
        this.assetInterface = builder.assetInterface;
        this.crashInterface = builder.crashInterface;
        this.unitPathMap = builder.unitPathMap;
        this.nativeAdAsset = builder.nativeAdAsset;
        this.templateListener = builder.templateListener;
    }

    /**
     * TemplateManagerBridge implements this and treats a crash exactly like a template error.
     */
    public interface CrashInterface {
        void onTemplateCrash(String reason);
    }

    public static final class Builder {
        public final Context context;
        public AssetInterface assetInterface;
        public CrashInterface crashInterface;
        public Map<String, String> unitPathMap;
        public NativeMediatedAsset nativeAdAsset;
        public TemplateListener templateListener;

        public Builder(Context context) {
            this.context = context;
        }
    }
}
