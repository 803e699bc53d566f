/*
 * Animates ColorStateList values by blending only their default colours with a shared
 * ArgbEvaluator, so any colours for other states are dropped while animating.
 */
package app.tab.animation;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;
import android.content.res.ColorStateList;

/**
 * Blends the default colours of two lists into a single-colour list.
 */
public final class ColorStateListEvaluator implements TypeEvaluator<ColorStateList> {

  public static final ColorStateListEvaluator INSTANCE = new ColorStateListEvaluator();

  public static final ArgbEvaluator evaluator = new ArgbEvaluator();

  @Override
  public ColorStateList evaluate(float fraction, ColorStateList startValue, ColorStateList endValue) {
    int color = (Integer) evaluator.evaluate(fraction, startValue.getDefaultColor(), endValue.getDefaultColor());
    // A new list is built for each frame, and it holds the one blended colour for every state.
    return ColorStateList.valueOf(color);
  }
}
