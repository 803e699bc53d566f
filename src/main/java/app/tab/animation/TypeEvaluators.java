/*
 * Maps the canonical names of supported property value types to their evaluators. It also builds a
 * readable list of those names for error messages, formatted by TypeNameFormatter in the map's
 * insertion order.
 */
package app.tab.animation;

import android.animation.TypeEvaluator;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.LinkedHashMap;
import java.util.Map;

public final class TypeEvaluators {

  public static final Map<String, TypeEvaluator<?>> evaluators;

  public static final String supportedTypesDescription;

  static {
    // A LinkedHashMap keeps insertion order, so the description lists the types in the order they
    // are put here.
    Map<String, TypeEvaluator<?>> map = new LinkedHashMap<>();
    // getCanonicalName gives different names for the primitive and boxed forms, int and
    // java.lang.Integer, so each form needs its own key.
    map.put(int.class.getCanonicalName(), ColorIntEvaluator.INSTANCE);
    map.put(Integer.class.getCanonicalName(), ColorIntEvaluator.INSTANCE);
    map.put(float.class.getCanonicalName(), BoxedFloatEvaluator.INSTANCE);
    map.put(Float.class.getCanonicalName(), BoxedFloatEvaluator.INSTANCE);
    map.put(int[].class.getCanonicalName(), IntArrayTypeEvaluator.INSTANCE);
    map.put(int[].class.getCanonicalName(), IntArrayTypeEvaluator.INSTANCE);
    map.put(float[].class.getCanonicalName(), FloatArrayTypeEvaluator.INSTANCE);
    map.put(float[].class.getCanonicalName(), FloatArrayTypeEvaluator.INSTANCE);
    map.put(PointF.class.getCanonicalName(), PointFTypeEvaluator.INSTANCE);
    map.put(Rect.class.getCanonicalName(), RectTypeEvaluator.INSTANCE);
    map.put(ColorStateList.class.getCanonicalName(), ColorStateListEvaluator.INSTANCE);
    evaluators = map;

    StringBuilder description = new StringBuilder();
    int count = 0;
    for (String key : evaluators.keySet()) {
      // Every key after the first is preceded by a comma and a space.
      if (++count > 1) {
        description.append(", ");
      }
      description.append(TypeNameFormatter.INSTANCE.invoke(key));
    }
    supportedTypesDescription = description.toString();
  }
}
