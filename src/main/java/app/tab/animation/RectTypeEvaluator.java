/*
 * Interpolates a Rect edge by edge and returns a new Rect, so neither input is changed.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public final class RectTypeEvaluator implements TypeEvaluator<Rect> {

  public static final RectTypeEvaluator INSTANCE = new RectTypeEvaluator();

  @Override
  public Rect evaluate(float fraction, Rect startValue, Rect endValue) {
    int left = startValue.left;
    // Only the offset is cast to int, so it truncates toward zero: left 0 to 10 at fraction 0.25
    // adds (int) 2.5, which gives 2.
    int newLeft = left + (int) ((endValue.left - left) * fraction);
    int top = startValue.top;
    int newTop = top + (int) ((endValue.top - top) * fraction);
    int right = startValue.right;
    int newRight = right + (int) ((endValue.right - right) * fraction);
    int bottom = startValue.bottom;
    int newBottom = bottom + (int) ((endValue.bottom - bottom) * fraction);
    return new Rect(newLeft, newTop, newRight, newBottom);
  }
}
