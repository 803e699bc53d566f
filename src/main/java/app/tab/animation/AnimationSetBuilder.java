/*
 * Collects animation definitions for views inside a tab's custom layout, along with one duration
 * and interpolator that apply to all of them. Each addAnim call configures an AnimationBuilder
 * through a callback, picks an evaluator from the property's value type and appends a
 * TargetAnimation keyed by view id.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimationSetBuilder {

  /**
   * One shared instance serves as the default for every builder.
   */
  public static final LinearInterpolator DEFAULT_INTERPOLATOR = new LinearInterpolator();

  public final List<TargetAnimation<?, ?>> animationInfos = new ArrayList<>();

  /**
   * Duration of animation per tab selection, in milliseconds. Default is 300.
   */
  public long duration = 300L;

  /**
   * Interpolator for animation per tab selection.
   * Default is {@link LinearInterpolator}.
   */
  public Interpolator interpolator = AnimationSetBuilder.DEFAULT_INTERPOLATOR;

  /**
   * Adds animation for specific view and its property.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public final <T extends View, V> void addAnim(int viewId, Function1<? super AnimationBuilder<T, V>, Unit> builder) {
    AnimationBuilder<T, V> propertyBuilder = new AnimationBuilder<>();
    builder.invoke(propertyBuilder);
    Property property = (Property) propertyBuilder.viewPropertyDelegate.getValue(AnimationBuilder.delegatedProperties[0]);
    Class type = property.getType();
    String canonicalName = type.getCanonicalName();
    // The evaluator is found by the canonical name of the property's value type: Float gives
    // java.lang.Float and so BoxedFloatEvaluator. A type with no canonical name is looked up under
    // an empty key, which no registered name matches, so it reaches the exception.
    TypeEvaluator evaluator = TypeEvaluators.evaluators.get(canonicalName == null ? "" : canonicalName);
    if (evaluator == null) {
      throw new IllegalStateException("Property evaluator has not been set on this builder."
          + " Implicit support types: " + TypeEvaluators.supportedTypesDescription + ".");
    }
    Function1 start = (Function1) propertyBuilder.viewStartDelegate.getValue(AnimationBuilder.delegatedProperties[1]);
    Function1 end = (Function1) propertyBuilder.viewEndDelegate.getValue(AnimationBuilder.delegatedProperties[2]);
    List keyFrames = propertyBuilder.viewKeyFrames;
    AnimationInfo animationInfo = new AnimationInfo(property, evaluator, start, end, keyFrames);
    // Pairing with viewId lets the manager later find the target view inside each tab's custom
    // view.
    animationInfos.add(new TargetAnimation(viewId, animationInfo));
  }
}
