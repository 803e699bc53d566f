/*
 * Adapts the platform FloatEvaluator, which is typed on Number, to a TypeEvaluator of Float by
 * passing each evaluation to one shared instance.
 */
package app.tab.animation;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class BoxedFloatEvaluator implements TypeEvaluator<Float> {

  public static final BoxedFloatEvaluator INSTANCE = new BoxedFloatEvaluator();

  public static final FloatEvaluator evaluator = new FloatEvaluator();

  @Override
  public Float evaluate(float fraction, Float startValue, Float endValue) {
    return evaluator.evaluate(fraction, startValue, endValue);
  }
}
