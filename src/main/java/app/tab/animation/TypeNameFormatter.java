/*
 * Adds a ColorInt suffix to the int and java.lang.Integer names, so int becomes int (ColorInt);
 * other names pass through unchanged.
 */
package app.tab.animation;

import kotlin.jvm.functions.Function1;

public final class TypeNameFormatter implements Function1<String, CharSequence> {

  public static final TypeNameFormatter INSTANCE = new TypeNameFormatter();

  @Override
  public CharSequence invoke(String type) {
    return "int".equals(type) || "java.lang.Integer".equals(type) ? type + " (ColorInt)" : type;
  }
}
