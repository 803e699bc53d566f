package app.tab.animation;

import android.view.View;

/**
 * Target animation represents animations for a specific view targeted by the set.
 */
public final class TargetAnimation<T extends View, V> {

  /**
   * Looked up inside each tab's custom view, so one entry animates that view in every tab.
   */
  public final int viewId;

  public final AnimationInfo<T, V> animationInfo;

  public TargetAnimation(int viewId, AnimationInfo<T, V> animationInfo) {
    this.viewId = viewId;
    this.animationInfo = animationInfo;
  }
}
