/*
 * Interpolates two float arrays element by element as start + (end - start) * fraction. The result
 * has the start array's length, so endValue must be at least that long.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;

public final class FloatArrayTypeEvaluator implements TypeEvaluator<float[]> {

  public static final FloatArrayTypeEvaluator INSTANCE = new FloatArrayTypeEvaluator();

  @Override
  public float[] evaluate(float fraction, float[] startValue, float[] endValue) {
    int length = startValue.length;
    float[] res = new float[length];
    for (int index = 0; index < length; index++) {
      float v = startValue[index];
      res[index] = (endValue[index] - v) * fraction + v;
    }
    return res;
  }
}
