/*
 * Binds a server-to-server ad's media into the native ad view inside an AdContainerView, and
 * serves that media from the GreedyGame SDK's asset downloader. mapAdViews walks the direct
 * children of the native view's first child and hands media views to bindMediaContent.
 * bindMediaContent builds a MediaContent that reads its asset back through this object as the
 * AssetInterface. The asset methods all go through the SDK's global instance; when it is absent
 * they return an empty Uri or null bytes, or do nothing.
 */
package app.ad.init;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.greedygame.core.GreedyGameAds;
import com.greedygame.core.network.model.responses.Ad;
import com.greedygame.mystique2.models.NativeAdViewTypes;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.ad.base.view.AdViewWrapper;
import app.ad.core.AdViewMapper;
import app.ad.core.AssetDownloadListener;
import app.ad.common.cache.CacheRequest;
import app.ad.core.util.BlurHelper;
import app.ad.core.util.ImageUtils;
import app.base.util.Logger;
import app.ad.network.Request;
import app.ad.view.AdContainerView;
import app.ad.view.media.MediaContent;
import app.ad.view.media.MediaContentView;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class S2SAdViewMapper implements AdViewMapper, AssetInterface {
  public final Ad ad;
  public final AdViewWrapper<?> adView;
  public final AdContainerView adContainer;

  public S2SAdViewMapper(Ad ad, AdViewWrapper<?> adView, AdContainerView adContainer) {
    Intrinsics.checkNotNullParameter(ad, "ad");
    Intrinsics.checkNotNullParameter(adView, "adView");
    Intrinsics.checkNotNullParameter(adContainer, "view");
    this.ad = ad;
    this.adView = adView;
    this.adContainer = adContainer;
  }

  @Override
  public void mapAdViews() {
    View adView;
    {
      // Only the first child of the native ad view is searched, and only its direct children;
      // deeper nesting is not visited.
      ViewGroup internalView = adContainer.getNativeAdView();
      adView = (internalView == null) ? null : internalView.getChildAt(0);
    }
    ViewGroup adViewGroup = adView instanceof ViewGroup ? (ViewGroup) adView : null;
    // If there is no native view, no first child, or a first child that is not a ViewGroup,
    // mapping ends with nothing bound.
    if (adViewGroup == null) {
      return;
    }
    int childCount = adViewGroup.getChildCount();
    // The loop runs like a do-while over indexes 0 to childCount-1; this guard keeps it from
    // reading index 0 of an empty group.
    if (childCount > 0) {
      int i = 0;
      while (true) {
        int nextIndex = i + 1;
        View child = adViewGroup.getChildAt(i);
        if (child instanceof MediaContentView) {
          Intrinsics.checkNotNullExpressionValue(child, "child");
          bindMediaContent((MediaContentView) child);
        } else if (child instanceof FrameLayout) {
          FrameLayout rootContainerChild = (FrameLayout) child;
          // Media frame: image view at index 0, media content view at index 1
          if (Intrinsics.areEqual(rootContainerChild.getTag(), NativeAdViewTypes.MEDIA_VIEW.getValue())) {
            ImageView imageChild;
            {
              View internalView = rootContainerChild.getChildAt(0);
              imageChild = internalView instanceof ImageView ? (ImageView) internalView : null;
            }
            if (imageChild != null) {
              // The background is the cached copy of the same media url, decoded from its local
              // path, then blurred with the container's dominant color before it is set.
              String imagePath = resolveUri(this.adView.data.url == null ? "" : this.adView.data.url).toString();
              Intrinsics.checkNotNullExpressionValue(imagePath, "imagePath.toString()");
              Bitmap imageBitmap =
                  ImageUtils.decodeBitmap(imagePath);
              BlurHelper blurHelper = BlurHelper.INSTANCE;
              Context context = adContainer.getContext();
              Intrinsics.checkNotNullExpressionValue(context, "view.context");
              Bitmap decodedBitmap =
                  blurHelper.applyBlur(context, imageBitmap, adContainer.getDominantColor());
              imageChild.setImageBitmap(decodedBitmap);
            }
            MediaContentView mediaContentChild;
            {
              // The second child, if it is a MediaContentView, is bound to the same media url as
              // the blurred image.
              View internalView = rootContainerChild.getChildAt(1);
              mediaContentChild = internalView instanceof MediaContentView ? (MediaContentView) internalView : null;
            }
            if (mediaContentChild != null) {
              bindMediaContent(mediaContentChild);
            }
          }
        }
        if (nextIndex >= childCount) {
          return;
        }
        i = nextIndex;
      }
    }
  }

  @Override
  public Uri resolveUri(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    Uri uri;
    {
      GreedyGameAds internalInstance = GreedyGameAds.Companion.getINSTANCE$com_greedygame_sdkx_core();
      uri = internalInstance == null ? null : internalInstance.getComponent().getAssetDownloader().getCachedUri(url);
    }
    if (uri == null) {
      uri = Uri.parse("");
      Intrinsics.checkNotNullExpressionValue(uri, "parse(\"\")");
    }
    return uri;
  }

  @Override
  public void downloadAssets(List<String> urls, String directive, AssetDownloadListener assetDownloadListener) {
    Intrinsics.checkNotNullParameter(urls, "urls");
    Intrinsics.checkNotNullParameter(directive, "directive");
    Intrinsics.checkNotNullParameter(assetDownloadListener, "assetDownloadListener");
    // Converting to a set drops duplicate urls, so [a, a, b] requests two assets, all at high
    // priority.
    CacheRequest request = new CacheRequest(CollectionsKt.toSet(urls), directive, Request.Priority.HIGH);
    GreedyGameAds internalInstance = GreedyGameAds.Companion.getINSTANCE$com_greedygame_sdkx_core();
    // Without an SDK instance nothing is requested and the listener is never called.
    if (internalInstance != null) {
      AssetDownloader assetDownloader = internalInstance.getComponent().getAssetDownloader();
      assetDownloader.cache(request, new AssetDownloadAdapter(assetDownloadListener));
    }
  }

  @Override
  public byte[] loadAssetBytes(String url) {
    Intrinsics.checkNotNullParameter(url, "url");
    GreedyGameAds internalInstance = GreedyGameAds.Companion.getINSTANCE$com_greedygame_sdkx_core();
    // Null when the SDK instance is absent; otherwise whatever the downloader has cached for the
    // url.
    return internalInstance == null ? null : internalInstance.getComponent().getAssetDownloader().getCachedBytes(url);
  }

  /**
   * Chooses GIF or still image from the url suffix, case-sensitively: "a.gif" becomes GIF but
   * "a.GIF" becomes IMAGE. A null url binds nothing and only logs.
   */
  public final void bindMediaContent(MediaContentView mediaContentView) {
    String url = adView.data.url;
    Unit unit = null;
    if (url != null) {
      AssetInterface assetInterface = this;
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(assetInterface, "assetInterface");
      mediaContentView.setMediaContent(StringsKt.endsWith(url, ".gif", false) ? new MediaContent(MediaContent.MediaType.GIF, url, assetInterface, null) : new MediaContent(MediaContent.MediaType.IMAGE, url, assetInterface, null));
      // unit stays null only when url was null, which triggers the log below.
      unit = Unit.INSTANCE;
    }
    if (unit == null) {
      Logger.debug("S2SAdViewMapper", "Media Content url is null");
    }
  }

  @Override
  public void preloadAssets(final List<String> urls) {
    Intrinsics.checkNotNullParameter(urls, "urls");
    GreedyGameAds internalInstance = GreedyGameAds.Companion.getINSTANCE$com_greedygame_sdkx_core();
    // Preloading is skipped silently when the SDK instance is absent.
    if (internalInstance != null) {
      internalInstance.getComponent().getAssetDownloader().preload(urls);
    }
  }
}
