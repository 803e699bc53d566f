/*
 * Blends boxed ARGB colour ints for animators by passing them to one shared ArgbEvaluator;
 * INSTANCE lets callers share one evaluator.
 */
package app.tab.animation;

import android.animation.ArgbEvaluator;
import android.animation.TypeEvaluator;

/**
 * Int values are ARGB colours, blended channel by channel.
 */
public final class ColorIntEvaluator implements TypeEvaluator<Integer> {

  public static final ColorIntEvaluator INSTANCE = new ColorIntEvaluator();

  public static final ArgbEvaluator evaluator = new ArgbEvaluator();

  @Override
  public Integer evaluate(float fraction, Integer startValue, Integer endValue) {
    // ArgbEvaluator returns Object, so the cast restores the Integer type.
    return (Integer) evaluator.evaluate(fraction, startValue, endValue);
  }
}
