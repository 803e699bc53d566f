/*
 * Interpolates two int arrays element by element and truncates each result toward zero: 0 to 5 at
 * fraction 0.5 gives 2.5, which becomes 2.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;

public final class IntArrayTypeEvaluator implements TypeEvaluator<int[]> {

  public static final IntArrayTypeEvaluator INSTANCE = new IntArrayTypeEvaluator();

  @Override
  public int[] evaluate(float fraction, int[] startValue, int[] endValue) {
    int length = startValue.length;
    int[] res = new int[length];
    for (int index = 0; index < length; index++) {
      int v = startValue[index];
      res[index] = (int) ((endValue[index] - v) * fraction + v);
    }
    return res;
  }
}
