/*
 * Moves one view animation's animator to a fixed fraction. It first ends the animator if it is
 * still running, so a start or reverse in progress does not carry on past the seek.
 */
package app.tab.animation;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SeekAction implements Function0<Unit> {

  public final ViewAnimation<?, ?> info;

  public final float fraction;

  public SeekAction(ViewAnimation<?, ?> info, float fraction) {
    this.info = info;
    this.fraction = fraction;
  }

  @Override
  public Unit invoke() {
    if (ViewAnimation.animatorOf(info).isRunning()) {
      ViewAnimation.animatorOf(info).end();
    }
    info.getAnimator().setCurrentFraction(fraction);
    return Unit.INSTANCE;
  }
}
