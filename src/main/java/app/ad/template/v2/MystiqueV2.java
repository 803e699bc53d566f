package app.ad.template.v2;

import android.content.Context;

import app.ad.common.TemplateListener;
import app.ad.init.AssetInterface;

/**
 * The v2 template engine (one instance, Holder.instance): downloads the template at templateUrl
 * into TEMPLATES_PATH and tells templateListener.
 */
public final class MystiqueV2 {
    public static final String TEMPLATES_PATH = "templates/v2";

    public Context context;
    public AssetInterface assetInterface;
    public String templateUrl = "";
    public TemplateListener templateListener;

    private MystiqueV2() {
    }

    public static final class Holder {
        public static final MystiqueV2 instance = new MystiqueV2();

        private Holder() {
        }
    }
}
