/*
 * Mirrors another interpolator's curve by computing 1 - f(1 - input).
 */
package app.tab.animation;

import android.animation.TimeInterpolator;

/**
 * An interpolator who can reverse any interpolator.
 */
public final class ReverseInterpolator implements TimeInterpolator {

  public final TimeInterpolator interpolator;

  public ReverseInterpolator(TimeInterpolator interpolator) {
    this.interpolator = interpolator;
  }

  @Override
  public float getInterpolation(float input) {
    // With f(x) = x squared, input 0.25 gives 1 - 0.75 squared = 0.4375.
    return 1.0F - interpolator.getInterpolation(1.0F - input);
  }
}
