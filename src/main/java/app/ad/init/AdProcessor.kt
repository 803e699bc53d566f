/*
 * Turns one served ad into a ready-to-show ad and reports the outcome. setUpMediation picks or
 * reuses a MediationBase for the ad and calls load. Mediation then calls back onAdLoaded or
 * onAdLoadFailed. For the partner types that need it, onAdLoaded caches native asset URLs and then
 * runs processNativeAds, which shares one TemplateManagerBridge per session and starts a "v1" or
 * "v2" template download. Template results come back through onTemplateReady or onTemplateError,
 * which send an available or invalid signal and then call success or failure. The owner must
 * assign adContainer, campaignBasePath, success and failure before any of these run, because they
 * are lateinit.
 */
package app.ad.init

import android.content.Context

import app.ad.common.InvalidBuilderException
import app.ad.common.TemplateListener
import app.ad.common.cache.CacheRequest
import app.ad.common.cache.CacheResult
import app.ad.common.cache.CacheStatus
import app.ad.common.utils.HashUtils
import app.base.util.Logger
import app.ad.core.CoreConfig
import app.ad.core.mediation.PartnerType
import app.core.units.config.UnitConfig
import app.ad.network.Request
import app.ad.template.TemplateDownloadListener
import app.ad.template.TemplateManager
import app.ad.template.v2.MystiqueV2
import app.ad.template.v2.MystiqueV2DownloadListener
import app.ad.utils.toMediationType

import com.greedygame.core.AppConfig
import com.greedygame.core.models.core.NativeMediatedAsset
import com.greedygame.core.network.model.responses.Ad
import com.greedygame.core.signals.AdAvailableSignal
import com.greedygame.core.signals.AdInvalidSignal
import com.greedygame.mystique2.models.MediationType

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves as both the template listener and the mediation listener for a single ad, so every
 * callback funnels into notifyAdAvailable or notifyError.
 */
class AdProcessor(
        builder: Builder
) : TemplateListener, MediationListener {

    /**
     * This is the shared AdManager singleton; setUpMediation records the chosen MediationBase in
     * its mediationBases map under the ad's session id.
     */
    val mediationRegistry: AdManager = AdManager.instance

    /**
     * The same downloader is used to cache native assets, is handed to each TemplateManagerBridge,
     * and goes into the mediation builder.
     */
    var assetManager: AssetDownloader

    val context = builder.context
    /**
     * The !! makes construction fail with NullPointerException when the builder lacks appConfig;
     * unitConfig and adListener below are checked the same way.
     */
    val appConfig = builder.appConfig!!
    val unitConfig = builder.unitConfig!!

    var adListener = builder.adListener!!


    /**
     * Must be assigned before anything reads ad, and nearly every method here reads it.
     */
    lateinit var adContainer : AdContainer
    /**
     * Copied into each TemplateManagerBridge; the v1 template file is written under this
     * directory.
     */
    lateinit var campaignBasePath : String
    val ad : Ad
        get() {
            return adContainer.ad
        }

    /**
     * Owner-supplied callbacks: notifyAdAvailable calls success with adContainer, and notifyError
     * calls failure with the raw message.
     */
    lateinit var success: (AdContainer) -> Unit
    lateinit var failure: (String) -> Unit


    init {
        // The expression only asserts that coreConfig is present; its value is not stored, and a
        // missing one throws NullPointerException here.
        builder.coreConfig!!
        this.assetManager = builder.assetManager!!
    }

    companion object {
        /***
         *  Downloads the templates/ creatives if they are not available
         * */
        @JvmStatic
        fun processNativeAds(adProcessor: AdProcessor, nativeMediatedAsset: NativeMediatedAsset){
            // One bridge is shared per session. The first call for a session registers a new
            // bridge, while later calls join the existing one as listeners. The bridge state then
            // decides whether to start preparation, replay a finished result, or do nothing.
            Logger.debug("AdProcessor","Processing Native Ads hashcode: ${nativeMediatedAsset.hashCode()} ${adProcessor.ad.sessionId}")
            // Every field the bridge needs is copied from the processor; the processor itself
            // becomes the template listener.
            val builder = TemplateManagerBridge.Builder(adProcessor.context).apply {
                assetManager = adProcessor.assetManager
                val processorAd = adProcessor.ad
                ad = processorAd
                partner = processorAd.partner
                this.nativeMediatedAsset = nativeMediatedAsset
                templateListener = adProcessor
                campaignBasePath = adProcessor.campaignBasePath

            }

            val builderContext = builder.context
            // If context, asset, ad, listener or partner is null, control falls through to the
            // InvalidBuilderException at the end.
            if (builderContext != null && builder.nativeMediatedAsset != null) {
                val builderAd = builder.ad
                if (builderAd != null && builder.templateListener != null && builder.partner != null) {
                    // Reuse the bridge of this session if there is one, else register a new one
                    var bridge = TemplateManagerBridge.instances[builderAd.sessionId.hashCode()]
                    // On an existing bridge, the listener list is looked up by
                    // bridge.id.hashCode(); the add is skipped when no list exists under that key.
                    if (bridge != null) {
                        Logger.debug("TMBridg", "TemplateManagerBridge already created for ${builder.ad?.sessionId}")
                        val listener = builder.templateListener!!
                        bridge.listeners[bridge.id.hashCode()]?.add(listener)
                    } else {
                        Logger.debug("TMBridg", "TemplateManagerBridge newly created for ${builder.ad?.sessionId}")
                        bridge = TemplateManagerBridge(builder)
                        // builderAd is non-null here, so this key matches the lookup above, which
                        // is the hash code of the session id string.
                        TemplateManagerBridge.instances[builder.ad?.sessionId.hashCode()] = bridge
                    }

                    Logger.debug("TMBridg", "Preparing Template ${bridge.ad.sessionId} with state ${bridge.state}")
                    // IDLE starts work and moves the bridge to PROCESSING, so processors that
                    // arrive meanwhile only register as listeners; the else branch does nothing
                    // for them. PROCESSED and FAILED replay the outcome to the waiting listeners,
                    // clear them, and drop the bridge, so the next call for that session builds a
                    // fresh one.
                    when (bridge.state) {
                        TemplateManagerBridge.State.IDLE -> {
                            bridge.state = TemplateManagerBridge.State.PROCESSING
                            val templateMeta = bridge.ad.templateMeta
                            val version = templateMeta.version
                            // The version is matched exactly against "v1" and "v2". Any other
                            // value notifies every listener of an error, clears them and
                            // unregisters the bridge.
                            if (version == "v1") {
                                Logger.debug("TMBridg", "Preparing V1 template for ${bridge.ad.sessionId}")
                                // For example, base "/c", url "u" and session "s" give "/c/" +
                                // hash("us") + ".png", so the same URL yields a distinct file per
                                // session.
                                val templatePath = "${bridge.campaignBasePath}${File.separator}${HashUtils.hash("${templateMeta.url}${bridge.ad.sessionId}")}.png"
                                // The computed path is stored on the template metadata so later
                                // readers of the ad find the local file.
                                templateMeta.filePath = templatePath
                                val templateBuilder = TemplateManager.Builder(bridge.context)
                                templateBuilder.assetInterface = bridge
                                templateBuilder.crashInterface = bridge
                                // Maps the single local path to its remote URL; the URL values are
                                // what gets downloaded below.
                                templateBuilder.unitPathMap = hashMapOf(templatePath to templateMeta.url)
                                templateBuilder.nativeAdAsset = bridge.nativeAdAsset
                                // The bridge's PrepareListener receives the outcome of this
                                // template preparation.
                                templateBuilder.templateListener = bridge.PrepareListener()
                                var templateManager: TemplateManager? = null
                                if (templateBuilder.assetInterface != null && templateBuilder.unitPathMap != null) {
                                    templateManager = TemplateManager(templateBuilder)
                                } else {
                                    Logger.debug("TemMngr", "[ERROR] Need all the objects to create the Object")
                                }
                                val manager = templateManager!!
                                Logger.debug("TemMngr", "Downloading template json")
                                val unitPaths = manager.unitPathMap!!.values.toList()
                                // Downloads the URL list into TemplateManager.TEMPLATES_PATH;
                                // TemplateDownloadListener gets the manager and the same list.
                                manager.assetInterface.downloadAssets(unitPaths, TemplateManager.TEMPLATES_PATH, TemplateDownloadListener(manager, unitPaths))
                            } else if (version == "v2") {
                                Logger.debug("TMBridg", "Preparing V2 template for ${bridge.ad.sessionId}")
                                val mediationType: MediationType = bridge.partner.toMediationType()
                                val templateListener = bridge.PrepareListener()
                                val templateUrl = bridge.ad.templateMeta.url
                                // Holder.instance is one shared object. Its context, asset
                                // interface, URL and listener are overwritten for each v2
                                // preparation while holding its monitor.
                                val mystique = MystiqueV2.Holder.instance
                                synchronized(mystique) {
                                synchronized(mystique) {
                                    mystique.context = bridge.context
                                    mystique.assetInterface = bridge
                                    mystique.templateUrl = templateUrl
                                    mystique.templateListener = templateListener
                                    Logger.debug("MystqV2", "Initialised Mystiquev2 for ${mystique.templateUrl}")
                                }
                                // When the instance is null, each listener of the bridge is sent a
                                // template error instead.
                                val preparedMystique = MystiqueV2.Holder.instance
                                if (preparedMystique != null) {
                                    synchronized(preparedMystique) {
                                        val url = preparedMystique.templateUrl
                                        Logger.debug("MystqV2", "Preparing template assets for $url")
                                        // An empty template URL skips downloading and reports
                                        // ready at once, leaving the default templates in use.
                                        if (url.isEmpty()) {
                                            Logger.debug("MystqV2", "Url is empty. Will use default templates")
                                            preparedMystique.templateListener?.onTemplateReady()
                                        } else {
                                            // A non-empty URL is downloaded into
                                            // MystiqueV2.TEMPLATES_PATH;
                                            // MystiqueV2DownloadListener receives the instance and
                                            // that URL.
                                            preparedMystique.assetInterface.downloadAssets(listOf(url), MystiqueV2.TEMPLATES_PATH, MystiqueV2DownloadListener(preparedMystique, url))
                                        }
                                    }
                                } else {
                                    bridge.listeners[bridge.id.hashCode()]?.forEach { listener ->
                                        Logger.debug("TMBridg", "Template prep failed :null: ${bridge.ad.sessionId}")
                                        listener.onTemplateError("MystiqueV2 Builder returned null")
                                    }
                                }
                                }
                            } else {
                                bridge.listeners[bridge.id.hashCode()]?.forEach { listener ->
                                    Logger.debug("TMBridg", "Template prep failed ${bridge.ad.sessionId}")
                                    listener.onTemplateError("Template version received is invalid")
                                }
                                bridge.listeners[bridge.id.hashCode()]?.clear()
                                TemplateManagerBridge.instances.remove(bridge.id.hashCode())
                            }
                        }
                        TemplateManagerBridge.State.PROCESSED -> {
                            bridge.listeners[bridge.id.hashCode()]?.forEach { listener ->
                                listener.onTemplateReady()
                            }
                            bridge.listeners[bridge.id.hashCode()]?.clear()
                            TemplateManagerBridge.instances.remove(bridge.id.hashCode())
                        }
                        // Listeners get an empty message; notifyError then substitutes "Campaign
                        // Unavailable" in the invalid signal.
                        TemplateManagerBridge.State.FAILED -> {
                            bridge.listeners[bridge.id.hashCode()]?.forEach { listener ->
                                listener.onTemplateError("")
                            }
                            bridge.listeners[bridge.id.hashCode()]?.clear()
                            TemplateManagerBridge.instances.remove(bridge.id.hashCode())
                        }
                        else -> {
                        }
                    }
                    return
                }
            }
            Logger.debug("TMBridg", "Need all the objects to construct the object")
            // Reached only when one of the builder values checked above is null.
            throw InvalidBuilderException()

        }

    }


    /**
     * Called by the template bridge once preparation succeeds; this reports the ad as available.
     */
    override fun onTemplateReady() {
        notifyAdAvailable(ad)
    }

    override fun onTemplateError(error: String) {
            notifyError(error)
    }


    /**
     * The three partner types in the first branch must cache native assets and prepare a template
     * before the ad counts as available. Every other partner type is reported available
     * immediately.
     */
    override fun onAdLoaded(nativeMediatedAsset: NativeMediatedAsset) {
        val adType = PartnerType.fromPartner(ad.partner)
        when(adType){
            PartnerType.ADMOB,
            PartnerType.ADMOB_BANNER,
            PartnerType.ADMOB_APP_OPEN->{
                downloadNativeAssets(nativeMediatedAsset)
            }
            else->{
                notifyAdAvailable(ad)
            }
        }

    }

    /**
     * The parameter feeds only the signal; null ids are replaced by "null_campaign_id" or
     * "null_session_id". success always receives this processor's adContainer.
     */
    fun notifyAdAvailable(ad:Ad) {
        Logger.debug("AdProcessor", "Ad processed: ${ad.sessionId}")
        AvailableSignalRequest(
                AdAvailableSignal(
                        ad.campaignId ?: "null_campaign_id",
                        ad.sessionId ?: "null_session_id"
                ), null
        ).send()

        success(adContainer)
    }

    /**
     * Caches every asset URL of the native ad under AppConfig.basePath at IMMEDIATE priority.
     */
    fun downloadNativeAssets(nativeMediatedAsset: NativeMediatedAsset) {
        Logger.debug("AdProcessor", "Downloading native assets for ${ad.sessionId}")
        val urls = nativeMediatedAsset.assetUrls()

        assetManager.cache(
                CacheRequest(
                        urls,
                        AppConfig.basePath,
                        Request.Priority.IMMEDIATE
                ),
                object : AssetDownloader.Listener {
                    override fun onResult(cacheResModel: CacheResult) {
                        // Both outcomes continue to processNativeAds; a failed cache is only
                        // logged, so template preparation still runs.
                        if (cacheResModel.status == CacheStatus.SUCCESS) {
                            Logger.debug("AdProcessor", "Asset cache success ${ad.sessionId}")
                            processNativeAds(this@AdProcessor,nativeMediatedAsset)
                        } else {
                            Logger.debug("AdProcessor", "Asset cache failed: ${cacheResModel.error} ${ad.sessionId}")
                            processNativeAds(this@AdProcessor,nativeMediatedAsset)
                        }
                    }
                })
    }


    /**
     * The empty-message default applies only to the signal. For s = "", the signal carries
     * "Campaign Unavailable", while the log and failure receive "".
     */
    fun notifyError(s: String) {
        val errorMassage = if(s.isNotEmpty()) s else "Campaign Unavailable"
        Logger.debug("AdProcessor", "[ERROR] ${ad.sessionId} Ad processing error: $s")
        InvalidSignalRequest(
                AdInvalidSignal(
                        ad.campaignId ?: "null",
                        ad.sessionId ?: "null",
                        errorMassage
                ), null
        ).send()

        failure(s)


    }


    /**
     * Builds the mediation builder from this processor, then reuses the MediationBase already
     * registered for the ad or creates a new one for its partner, and calls load.
     */
    fun setUpMediation() {
        // A null or empty placement id reports an error and returns before any builder or base is
        // made.
        if (ad.partner?.placementId.isNullOrEmpty()) {
            notifyError("Placment id is either empty or null")
            return
        }

        val mediatedUnit = MediationBase.Builder(context)
        val container = adContainer
        mediatedUnit.adContainer = container
        val partner = container.ad.partner
        if (partner != null) {
            mediatedUnit.partner = partner
        }
        mediatedUnit.appConfig = appConfig
        mediatedUnit.coreConfig = appConfig.coreConfig
        mediatedUnit.basePath = AppConfig.basePath
        mediatedUnit.assetManager = assetManager
        mediatedUnit.mediationListener = this
        mediatedUnit.listener = adListener
        mediatedUnit.unitConfig = unitConfig
        // The builder is filled before this check, but a null partner still aborts with
        // InvalidBuilderException before any lookup.
        if (partner == null) {
            Logger.debug("MedBase", "[ERROR] Need all the objects to create the MediationBase")
            throw InvalidBuilderException()
        }

        // Check if the MediationUnit is already created
        // If yes, then add the Listener.
        val existingBase = MediationBase.instances[MediationBase.keyFor(mediatedUnit.adContainer.ad)]
        // A reused base gets a fresh CopyOnWriteArrayList copy with this processor appended. Code
        // already iterating the old list is unaffected, and both processors hear the result.
        val mediationBase =
                if (existingBase != null) {
                    Logger.debug("MedBase", "MediationBase already created for ${mediatedUnit.adContainer.ad.sessionId}")
                    val listener = mediatedUnit.mediationListener
                    existingBase.listeners =
                            CopyOnWriteArrayList(existingBase.listeners).apply {
                                add(listener)
                            }
                    existingBase
                } else {
                    // The base is chosen by matching the partner name against PartnerType values.
                    // An unknown name yields null, so nothing is stored, registered or loaded, and
                    // the error is reported through failure.
                    val newBase: MediationBase? = when (mediatedUnit.partner.name) {
                        PartnerType.ADMOB.value -> {
                            AdmobMediation(mediatedUnit)
                        }
                        PartnerType.ADMOB_BANNER.value -> {
                            AdmobBannerMediation(mediatedUnit)
                        }
                        PartnerType.ADMOB_INTERSTITIAL.value -> {
                            AdmobInterstitialMediation(mediatedUnit)
                        }
                        PartnerType.ADMOB_REWARDED.value -> {
                            AdmobRewardedMediation(mediatedUnit)
                        }
                        PartnerType.ADMOB_REWARDED_INTERSTITIAL.value -> {
                            AdmobRewardedInterstitialMediation(mediatedUnit)
                        }
                        PartnerType.ADMOB_APP_OPEN.value->{
                            AppOpenAdLoader(mediatedUnit)
                        }
                        PartnerType.FACEBOOK.value -> {
                            FacebookMediation(mediatedUnit)
                        }
                        PartnerType.FACEBOOK_BANNER.value -> {
                            FacebookBannerMediation(mediatedUnit)
                        }
                        PartnerType.FACEBOOK_INTERSTITIAL.value -> {
                            FacebookInterstitialMediation(mediatedUnit)
                        }
                        PartnerType.FACEBOOK_REWARDED.value -> {
                            FacebookRewardedMediation(mediatedUnit)
                        }
                        PartnerType.MOPUB.value -> {
                            MoPubNativeLoader(mediatedUnit)
                        }
                        else->{
                            null
                        }
                    }
                    // Same key as the lookup above, so a later setUpMediation for this ad finds
                    // the stored base.
                    val key = MediationBase.keyFor(mediatedUnit.adContainer.ad)
                    Logger.debug("MedBase", "MediationBase newly created: ${mediatedUnit.adContainer.ad.sessionId} $key")
                    if (newBase != null) {
                        MediationBase.instances[key] = newBase
                    }
                    newBase
                }
        mediationRegistry.also{ adMgr ->
            val currentAd = ad
            if (mediationBase != null) {
                // putIfAbsent keeps the first base recorded for a session id; a null session id is
                // stored under "".
                adMgr.mediationBases.putIfAbsent(currentAd.sessionId.orEmpty(), mediationBase)
            }
        }
        // Loading starts only when a base was found or created; otherwise the unsupported partner
        // is reported through notifyError.
        if (mediationBase != null) mediationBase.load() else notifyError("Partner type is not supported")
    }

    /**
     * Mediation failure codes go straight to notifyError, so an empty code becomes "Campaign
     * Unavailable" in the signal.
     */
    override fun onAdLoadFailed(errorCodes: String) {
        notifyError(errorCodes)
    }

    /**
     * Plain holder for constructor inputs. Only context is required here, but the constructor
     * rejects a null appConfig, coreConfig, assetManager, unitConfig or adListener.
     */
    class Builder(context: Context) {
        val context: Context = context
        var appConfig: AppConfig? = null
        var coreConfig: CoreConfig? = null
        var assetManager: AssetDownloader? = null
        var unitConfig : UnitConfig? = null
        var adListener: AdListener2? = null

    }



}
