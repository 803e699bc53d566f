/*
 * Holds one view property animation: the property, the evaluator that interpolates its values,
 * functions that give the start and end values for a view, and keyframes that pair a float with a
 * value function.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;
import android.util.Property;
import android.view.View;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

public final class AnimationInfo<T extends View, V> {

  public final Property<? super T, V> property;

  public final TypeEvaluator<V> evaluator;

  public final Function1<View, V> start;

  public final Function1<View, V> end;

  public final List<Pair<Float, Function1<View, V>>> keyFrames;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public AnimationInfo(Property<? super T, V> property, TypeEvaluator<V> evaluator, Function1<? super View, ? extends V> start, Function1<? super View, ? extends V> end, List<? extends Pair<Float, ? extends Function1<? super View, ? extends V>>> keyFrames) {
    this.property = property;
    this.evaluator = evaluator;
    // These unchecked casts only drop the wildcards; the fields keep the very objects that were
    // passed in.
    this.start = (Function1<View, V>) start;
    this.end = (Function1<View, V>) end;
    this.keyFrames = (List<Pair<Float, Function1<View, V>>>) (List) keyFrames;
  }
}
