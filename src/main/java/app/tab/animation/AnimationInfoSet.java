/*
 * Bundles the per-view animations of one set with the duration and interpolator that all of them
 * share.
 */
package app.tab.animation;

import android.view.animation.Interpolator;

import java.util.List;

public final class AnimationInfoSet {

  public final List<TargetAnimation<?, ?>> infos;

  public final long duration;

  public final Interpolator interpolator;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public AnimationInfoSet(List<? extends TargetAnimation<?, ?>> infoSet, long duration, Interpolator interpolator) {
    // The raw cast only narrows the wildcard type; the list passed in is kept, not copied.
    this.infos = (List<TargetAnimation<?, ?>>) (List) infoSet;
    this.duration = duration;
    this.interpolator = interpolator;
  }
}
