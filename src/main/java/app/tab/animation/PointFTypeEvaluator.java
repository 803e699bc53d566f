/*
 * Interpolates a PointF by moving x and y independently along the straight line from start to end.
 * Each call returns a new PointF, so neither input is changed.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class PointFTypeEvaluator implements TypeEvaluator<PointF> {

  public static final PointFTypeEvaluator INSTANCE = new PointFTypeEvaluator();

  @Override
  public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
    float x = startValue.x;
    float newX = (endValue.x - x) * fraction + x;
    float y = startValue.y;
    float newY = (endValue.y - y) * fraction + y;
    return new PointF(newX, newY);
  }
}
