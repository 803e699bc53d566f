/*
 * Plays one view animation's animator forward with its forward interpolator, or backward with its
 * backward interpolator.
 */
package app.tab.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StartOrReverseAction implements Function0<Unit> {

  public final ViewAnimation<?, ?> info;

  public final boolean forward;

  public StartOrReverseAction(ViewAnimation<?, ?> info, boolean forward) {
    this.info = info;
    this.forward = forward;
  }

  @Override
  public Unit invoke() {
    if (forward) {
      // The interpolator is set before every start or reverse because both directions share one
      // animator.
      info.getAnimator().setInterpolator(info.forwardInterpolator);
      info.getAnimator().start();
    } else {
      info.getAnimator().setInterpolator(info.backwardInterpolator);
      info.getAnimator().reverse();
    }
    return Unit.INSTANCE;
  }
}
