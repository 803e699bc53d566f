package app.tab.animation;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.OneShotPreDrawListener;

import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One target view of one tab with its animator. The animator is made on first use, from the
 * start, key frame and end values computed for the view.
 */
public final class ViewAnimation<T extends View, V> {

  public final WeakReference<View> tabViewRef;

  public final WeakReference<View> viewRef;

  public final AnimationInfo<T, V> animationInfo;

  public final long duration;

  public final TimeInterpolator forwardInterpolator;

  /**
   * Reversing plays the animator backwards, so the mirrored curve gives the same shape both ways.
   */
  public final TimeInterpolator backwardInterpolator;

  public ValueAnimator animator;

  public ViewAnimation(View tabView, View view, AnimationInfo<T, V> animationInfo, long duration, TimeInterpolator interpolator) {
    this.tabViewRef = new WeakReference<>(tabView);
    this.viewRef = new WeakReference<>(view);
    this.animationInfo = animationInfo;
    this.duration = duration;
    this.forwardInterpolator = interpolator;
    this.backwardInterpolator = new ReverseInterpolator(interpolator);
  }

  public static ValueAnimator animatorOf(ViewAnimation<?, ?> info) {
    return info.getAnimator();
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public final ValueAnimator getAnimator() {
    if (animator == null) {
      View view = viewRef.get();
      List<Pair<Float, Function1<View, V>>> keyFrames = animationInfo.keyFrames;
      Keyframe[] frames = new Keyframe[keyFrames.size() + 2];
      frames[0] = Keyframe.ofObject(0.0F, animationInfo.start.invoke(view));
      for (int i = 0; i < keyFrames.size(); i++) {
        Pair<Float, Function1<View, V>> frame = keyFrames.get(i);
        frames[i + 1] = Keyframe.ofObject(frame.getFirst(), frame.getSecond().invoke(view));
      }
      frames[frames.length - 1] = Keyframe.ofObject(1.0F, animationInfo.end.invoke(view));
      PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe((android.util.Property) animationInfo.property, frames);
      holder.setEvaluator(animationInfo.evaluator);
      ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, holder);
      objectAnimator.setDuration(duration);
      objectAnimator.setInterpolator(forwardInterpolator);
      animator = objectAnimator;
    }
    return animator;
  }

  /**
   * Runs the action now if the view has been laid out, otherwise just before it is next drawn.
   */
  public final void runWhenReady(View view, final Function0<Unit> action) {
    if (view.isLaidOut()) {
      action.invoke();
    } else {
      OneShotPreDrawListener.add(view, new Runnable() {
        @Override
        public void run() {
          action.invoke();
        }
      });
    }
  }
}
