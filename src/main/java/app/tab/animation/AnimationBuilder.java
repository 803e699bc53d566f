package app.tab.animation;

import android.util.Property;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

/**
 * Collects one view property animation: the property, its start and end values and key frames.
 * Property, start and end must be set before the set builder reads them.
 */
public final class AnimationBuilder<T extends View, V> {

  /**
   * The delegated properties in read order: property, start value, end value.
   */
  public static final KProperty<?>[] delegatedProperties = {
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AnimationBuilder.class, "property", "getProperty()Landroid/util/Property;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AnimationBuilder.class, "startValue", "getStartValue()Ljava/lang/Object;", 0)),
      Reflection.mutableProperty1(new MutablePropertyReference1Impl(AnimationBuilder.class, "endValue", "getEndValue()Ljava/lang/Object;", 0))
  };

  public final NotNullDelegate viewPropertyDelegate = new NotNullDelegate("should be initialized before get.");

  public final NotNullDelegate viewStartDelegate = new NotNullDelegate("should be initialized before get.");

  public final NotNullDelegate viewEndDelegate = new NotNullDelegate("should be initialized before get.");

  public final List<Pair<Float, Function1<View, V>>> viewKeyFrames = new ArrayList<>();

  public final void setProperty(Property<? super T, V> property) {
    viewPropertyDelegate.value = property;
  }

  /**
   * The same start value is used for every view.
   */
  public final void setStartValue(V value) {
    viewStartDelegate.value = new ConstantValue<V>(value);
  }

  public final void setEndValue(V value) {
    viewEndDelegate.value = new ConstantValue<V>(value);
  }

  /**
   * Returns one fixed value whatever view it is asked for.
   */
  public static final class ConstantValue<V> implements Function1<View, V> {

    public final V value;

    public ConstantValue(V value) {
      this.value = value;
    }

    @Override
    public V invoke(View view) {
      return value;
    }
  }
}
