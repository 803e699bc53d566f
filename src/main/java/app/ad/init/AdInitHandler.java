/*
 * Turns a bid response into prepared ads for one ad unit and reports each ad to the provider
 * callback. A successful bid response appends its ads to pendingAds. prepareNextAd then takes them
 * one at a time, drops those without a campaign id, and sends each down a preparation route chosen
 * by its fill type, all on a single lazily built AdProcessor. The success and failure callbacks
 * set on that processor both call prepareNextAd again, so the queue drains as a chain until it is
 * empty and onComplete fires. Bid failures and empty results go through reportInitFailure, and
 * onDestroy drops the queue and the stored response.
 */
package app.ad.init;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.greedygame.core.AppConfig;
import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.models.core.BidModel;
import com.greedygame.core.models.core.NativeMediatedAsset;
import com.greedygame.core.network.model.responses.Ad;
import com.greedygame.core.network.model.responses.BidResponse;
import com.greedygame.core.network.model.responses.Partner;

import kotlin.LazyKt;

import java.io.File;
import java.util.ArrayDeque;
import java.util.List;

import app.ad.common.InvalidBuilderException;
import app.base.util.Logger;
import app.core.lifecycle.InternalDestroyListener;
import app.core.network.http.request.BidRequest;
import app.core.network.http.request.NetworkRequest;
import app.core.network.http.response.NetworkResponse;
import app.core.units.callbacks.ProviderCallback;
import app.core.units.config.UnitConfig;
import app.core.units.s2s.BannerSize;
import app.core.units.s2s.S2SWebViewFactory;
import helper.SDKHelper;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The Adinit Handler, which maintains the ad queue after successful recieval of ads from
 * the ad server.
 */
public final class AdInitHandler implements InternalDestroyListener, SignalListener<BidModel, BidResponse> {

    /**
     * Log tag built as "InitHandler " plus the unit id, also used by InitTimeoutTimer for its log
     * lines; a null unit id gives "InitHandler null".
     */
    public final String logTag;

    public final AppConfig appConfig;
    public final UnitConfig unitConfig;
    public final ProviderCallback providerCallback;
    public final AdListener2 listener;
    /**
     * Holds the one AdProcessor used for every ad of this unit; its per-ad fields are overwritten
     * on each prepareNextAd call.
     */
    public final Lazy processor;

    /**
     * Ads still waiting to be prepared, in the order the bid response listed them; onSuccess
     * appends at the tail and prepareNextAd polls from the head.
     */
    public ArrayDeque<Ad> pendingAds;
    public BidResponse bidResponse;
    /**
     * The bid request in flight, if any; it is cleared when the request succeeds or fails, and
     * InitTimeoutTimer cancels it when the timeout ends first.
     */
    public BidRequest activeRequest;
    /**
     * Countdown for the current request; cancelTimeout stops it and resets this to null, so an
     * answered request is not later treated as timed out.
     */
    public CountDownTimer timeoutTimer;

    public AdInitHandler(
            AppConfig appConfig,
            UnitConfig unitConfig,
            ProviderCallback providerCallback,
            AdListener2 listener) {
        Intrinsics.checkNotNullParameter(appConfig, "appConfig");
        Intrinsics.checkNotNullParameter(unitConfig, "unitConfig");
        Intrinsics.checkNotNullParameter(providerCallback, "providerCallback");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.appConfig = appConfig;
        this.unitConfig = unitConfig;
        this.providerCallback = providerCallback;
        this.listener = listener;
        // Registers for the SDK-wide destroy event, which reaches onDestroy below and drops the
        // queued ads.
        GreedyGameAds.Companion.addInternalDestroyListener$com_greedygame_sdkx_core(this);

        this.logTag = Intrinsics.stringPlus("InitHandler ", this.unitConfig.unitId);

        this.pendingAds = new ArrayDeque<>();
        // the processor is built lazily on first use
        this.processor = LazyKt.lazy(() -> {
            AdProcessor.Builder builder = new AdProcessor.Builder(this.appConfig.context);
            AppConfig config = this.appConfig;
            builder.setAppConfig(config);
            builder.setCoreConfig(config.coreConfig);
            builder.setAssetManager(config.getAssetDownloader());
            builder.setUnitConfig(this.unitConfig);
            builder.setAdListener(this.listener);
            UnitConfig builderUnitConfig = builder.getUnitConfig();
            // A missing dependency throws InvalidBuilderException on first use of the
            // processor. It therefore surfaces from prepareNextAd, not from this constructor.
            if (builderUnitConfig == null || builder.getAppConfig() == null || builder.getCoreConfig() == null
                    || builder.getAssetManager() == null) {
                Logger.debug("AdProcessor", "[ERROR] Need all the objects to construct");
                throw new InvalidBuilderException();
            }
            String unitId = builderUnitConfig.unitId;
            Logger.debug("AdProcessor", Intrinsics.stringPlus("Created for unit Id ", unitId == null ? "null" : unitId));
            return new AdProcessor(builder);
        });
    }

    @Override
    public void onFailure(NetworkRequest<BidModel, BidResponse> request, NetworkResponse<String> response, Throwable t) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(response, "response");
        Intrinsics.checkNotNullParameter(t, "t");
        Logger.error(logTag, "init Failed ", t);
        cancelTimeout();
        activeRequest = null;
        reportInitFailure("Init Failed due to invalid response or no content");
    }

    /**
     * Stops the timeout first, then rejects a 204 or bodiless reply; otherwise it stores the
     * response, queues its ads and starts preparation.
     */
    @Override
    public void onSuccess(NetworkRequest<BidModel, BidResponse> request, NetworkResponse<BidResponse> response) {
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(response, "response");
        activeRequest = null;
        cancelTimeout();
        // A 204 means the server had nothing to serve; both this case and a null body end the unit
        // with onError followed by onComplete.
        if (response.code == 204 || response.body == null) {
            reportInitFailure("Init Failed due to invalid response or no content");
            return;
        }

        Logger.debug(logTag, "init Success");
        BidResponse bidResponse = response.body;
        this.bidResponse = bidResponse;
        if (bidResponse != null) {
            List<Ad> ads = bidResponse.ads;
            // A null ads list is not a failure: preparation still starts, and with nothing queued
            // from earlier it ends at once in onComplete.
            if (ads != null) {
                // A present but empty list is reported as a failure instead, and nothing is
                // prepared.
                if(ads.isEmpty()) {
                    reportInitFailure("No valid ads where available to serve");
                    return;
                }
                // Appends after any ads left from an earlier response rather than replacing them.
                this.pendingAds.addAll(ads);
            }
        }
        prepareNextAd();
    }

    /**
     * Always pairs onError with onComplete, so the provider sees the unit finish after every
     * failure reported here.
     */
    public final void reportInitFailure(String reason) {
        Logger.debug(logTag, Intrinsics.stringPlus("init Failed ", reason));
        providerCallback.onError(unitConfig, reason);
        providerCallback.onComplete(unitConfig);
    }

    /**
     * Takes the next queued ad that has a campaign id, points the shared processor at it and
     * starts the route for its fill type. The callbacks set below call this method again, so ads
     * are prepared one after another rather than in parallel.
     */
    public final void prepareNextAd() {
        // An empty queue completes the unit; this is also where the chain of callbacks ends.
        if (pendingAds.isEmpty()) {
            providerCallback.onComplete(unitConfig);
            return;
        }
        // Example: with a queue of A without a campaign id and B with "c1", the loop drops A and B
        // is prepared.
        Ad ad = pendingAds.poll();
        // skip ads without a campaign id
        while (ad != null) {
            String campaignId = ad.campaignId;
            if (campaignId != null && campaignId.length() > 0) {
                break;
            }
            ad = pendingAds.poll();
        }
        // Reached only when every remaining ad lacked a campaign id; the queue is now empty, so
        // the unit completes.
        if (ad == null) {
            providerCallback.onComplete(unitConfig);
            return;
        }
        Logger.debug(logTag, Intrinsics.stringPlus("Preparing ad ", ad.sessionId));
        // The first use builds the processor through the lazy block, which can throw
        // InvalidBuilderException here.
        AdProcessor adProcessor = (AdProcessor) processor.getValue();
        AdContainer adContainer = new AdContainer(ad, false, false, false, false, 30);
        String campaignId = ad.campaignId;
        Intrinsics.checkNotNull(campaignId);
        File storageBasePath = SDKHelper.storage.getBaseDir();
        // Per-campaign folder under the SDK storage base; for campaign id "c1" it is the base
        // directory joined with "c1".
        String campaignBasePath = new File(storageBasePath, campaignId).getAbsolutePath();

        // Success callback: hands the prepared container to the provider only when its partner has
        // a fill type, then moves on to the next ad either way.
        final class AdPreparedCallback implements Function1<AdContainer, Unit> {
            final Object receiver;
            AdPreparedCallback(AdInitHandler handler) {
                this.receiver = handler;
            }

            @Override
            public Unit invoke(AdContainer container) {
                AdInitHandler handler = (AdInitHandler) this.receiver;
                Unit result = null;
                Partner partner = container.ad.partner;
                if (partner != null && partner.fillType != null) {
                    handler.providerCallback.onAdReady(handler.unitConfig, container);
                    result = Unit.INSTANCE;
                }
                if (result == null) {
                    Logger.debug(handler.logTag, "Fill type Invalid after ad prepared. ");
                }
                handler.prepareNextAd();
                return Unit.INSTANCE;
            }
        }

        // Failure callback: advances the queue before logging, so a failed ad does not stop the
        // remaining ads from being prepared.
        final class AdPreparationFailedCallback implements Function1<String, Unit> {
            final Object receiver;
            AdPreparationFailedCallback(AdInitHandler handler) {
                this.receiver = handler;
            }

            @Override
            public Unit invoke(String error) {
                AdInitHandler handler = (AdInitHandler) this.receiver;
                handler.prepareNextAd();
                Logger.debug(handler.logTag, Intrinsics.stringPlus("Ad Prep Failed ", error));
                return Unit.INSTANCE;
            }
        }

        // All four fields are replaced for each ad, so the shared processor serves one ad at a
        // time and each call overwrites the previous ad's callbacks and container.
        adProcessor.success = new AdPreparedCallback(this);
        adProcessor.failure = new AdPreparationFailedCallback(this);
        adProcessor.adContainer = adContainer;
        adProcessor.campaignBasePath = campaignBasePath;
        if (TextUtils.isEmpty(adProcessor.getAd().campaignId)) {
            adProcessor.notifyError("Campaign Id is not valid");
            return;
        }
        String sessionId = adProcessor.getAd().sessionId;
        // A campaign id alone is not enough: an ad without a session id is rejected before any
        // fill-type work.
        if (sessionId == null || sessionId.length() == 0) {
            adProcessor.notifyError("Session Id Not Available");
            return;
        }
        Logger.debug("AdProcessor", Intrinsics.stringPlus("Preparing ad ", adProcessor.getAd().sessionId));
        FillType fillType = FillType.Companion.from(adProcessor.getAd().partner);
        // the cases number the fill types in their declared order
        switch (fillType.ordinal() + 1) {
            // First declared fill type, a server-to-server native ad: the ad's click URL is copied
            // into its native asset before the asset's text and image fields are checked.
            case 1: {
                Logger.debug("AdProcessor", "Configuring S2S Campaign");
                adProcessor.getAd().nativeMediatedAsset.clickUrl = adProcessor.getAd().clickUrl;
                NativeMediatedAsset asset = adProcessor.getAd().nativeMediatedAsset;
                // All four of title, description, icon and cta must be non-empty; one missing
                // field fails the whole ad.
                boolean isValid = !TextUtils.isEmpty(asset.title) && !TextUtils.isEmpty(asset.description)
                        && !TextUtils.isEmpty(asset.icon) && !TextUtils.isEmpty(asset.cta);
                if (!isValid) {
                    adProcessor.notifyError("Native Mediated Asset is null");
                    break;
                }
                adProcessor.downloadNativeAssets(adProcessor.getAd().nativeMediatedAsset);
                break;
            }
            // Fill types two to seven share one route: the partner must be enabled in AppConfig
            // and its SDK classes must be present before mediation is set up.
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                boolean canLoad = true;
                if (!adProcessor.getAppConfig().admobEnabled) {
                    adProcessor.notifyError("Partner not enabled for monetization");
                    canLoad = false;
                } else {
                    boolean sdkFound;
                    // Below this installed version the SDK is treated as absent and its class is
                    // not probed.
                    if (PlayHelper.playServicesVersion >= 12451000) {
                        try {
                            // Looks the class up by name, so the partner SDK stays an optional
                            // dependency and a missing class fails only this ad.
                            Class.forName("com.google.android.gms.ads.MobileAds");
                            sdkFound = true;
                        } catch (ClassNotFoundException exception) {
                            Logger.debug("PlyHlpr",
                                    "[ERROR] ClassNotFoundException com.google.android.gms.ads.MobileAds");
                            sdkFound = false;
                        }
                    } else {
                        sdkFound = false;
                    }
                    if (!sdkFound) {
                        adProcessor.notifyError("Admob sdk not found");
                        canLoad = false;
                    }
                }
                if (canLoad) {
                    adProcessor.setUpMediation();
                }
                break;
            }
            // Fill types eight to eleven follow the same pattern with a different enable flag and
            // probe class, but with no version check.
            case 8:
            case 9:
            case 10:
            case 11: {
                boolean canLoad = true;
                if (!adProcessor.getAppConfig().facebookEnabled) {
                    adProcessor.notifyError("Partner not enabled for monetization");
                    canLoad = false;
                } else {
                    boolean sdkFound;
                    try {
                        Class.forName("com.facebook.ads.NativeAd");
                        sdkFound = true;
                    } catch (ClassNotFoundException exception) {
                        Logger.debug("PlyHlpr", "[ERROR] ClassNotFoundException com.facebook.ads.NativeAd");
                        sdkFound = false;
                    }
                    if (!sdkFound) {
                        adProcessor.notifyError("Facebook sdk not found");
                        canLoad = false;
                    }
                }
                if (canLoad) {
                    adProcessor.setUpMediation();
                }
                break;
            }
            // Fill type twelve runs the same checks written with early breaks; a disabled partner
            // falls through to the error below.
            case 12: {
                if (adProcessor.getAppConfig().mopubEnabled) {
                    boolean sdkFound = true;
                    try {
                        Class.forName("com.mopub.nativeads.MoPubNative");
                    } catch (ClassNotFoundException exception) {
                        Logger.debug("PlyHlpr", "[ERROR] ClassNotFoundException com.mopub.nativeads.MoPubNative");
                        sdkFound = false;
                    }
                    if (!sdkFound) {
                        adProcessor.notifyError("Mopub sdk not found");
                        break;
                    }
                    adProcessor.setUpMediation();
                    break;
                }
                adProcessor.notifyError("Partner not enabled for monetization");
                break;
            }
            // Fill type thirteen renders the ad's HTML in a web view for a native layout; null or
            // empty HTML counts as an invalid response.
            case 13: {
                String html = adProcessor.getAd().nativeMediatedAsset.html;
                if (html != null && html.length() != 0) {
                    S2SWebViewFactory.INSTANCE.createWebView(adProcessor.getAd(), new NativeWebViewListener(adProcessor));
                    break;
                }
                adProcessor.notifyError("Invalid Response");
                break;
            }
            // Fill type fourteen renders the HTML as a banner whose size comes from the partner's
            // bannerType.
            case 14: {
                String html = adProcessor.getAd().nativeMediatedAsset.html;
                if (html != null && html.length() != 0) {
                    Integer bannerType = null;
                    Partner partner = adProcessor.getAd().partner;
                    if (partner != null) {
                        bannerType = partner.bannerType;
                    }
                    BannerSize bannerSize;
                    // Only bannerType values 1 to 5 map to a size; a null partner, a null type or
                    // any other number gives INVALID and fails the ad. Example: type 3 gives
                    // TYPE_3.
                    if (bannerType != null && bannerType.intValue() == 1) {
                        bannerSize = BannerSize.TYPE_1;
                    } else if (bannerType != null && bannerType.intValue() == 2) {
                        bannerSize = BannerSize.TYPE_2;
                    } else if (bannerType != null && bannerType.intValue() == 3) {
                        bannerSize = BannerSize.TYPE_3;
                    } else if (bannerType != null && bannerType.intValue() == 4) {
                        bannerSize = BannerSize.TYPE_4;
                    } else if (bannerType != null && bannerType.intValue() == 5) {
                        bannerSize = BannerSize.TYPE_5;
                    } else {
                        bannerSize = BannerSize.INVALID;
                    }
                    if (Intrinsics.areEqual(bannerSize, BannerSize.INVALID)) {
                        adProcessor.notifyError("s2s banner type is invalid. Received type - ");
                        break;
                    }
                    WebView webView = S2SWebViewFactory.INSTANCE.createWebView(adProcessor.getAd(),
                            new BannerWebViewListener(adProcessor));
                    // With no web view returned there is nothing to size, and no error is raised
                    // from here.
                    if (webView == null) {
                        break;
                    }
                    // Width and height come from the chosen banner size and are cast to int for
                    // the layout params.
                    int width = (int) bannerSize.getWidth();
                    int height = (int) bannerSize.getHeight();
                    webView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                    break;
                }
                adProcessor.notifyError("Invalid Response");
                break;
            }
            // Any ordinal past fourteen lands here.
            default:
                adProcessor.notifyError("Invalid Response");
                break;
        }
    }

    /**
     * When no timer is set this only clears the field, so callers need not check first.
     */
    public final void cancelTimeout() {
        CountDownTimer timer = timeoutTimer;
        if (timer != null) timer.cancel();
        timeoutTimer = null;
    }

    @Override
    public void onDestroy() {
        pendingAds.clear();
        bidResponse = null;
    }
}
