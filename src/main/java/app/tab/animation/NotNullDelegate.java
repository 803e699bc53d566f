package app.tab.animation;

import kotlin.reflect.KProperty;

/**
 * We utilize a "not-null" delegate to force initialization of properties inside a builder.
 */
public final class NotNullDelegate {

  public Object value;

  public final String message;

  public NotNullDelegate(String message) {
    this.message = message;
  }

  /**
   * Throws IllegalStateException naming the property until value has been assigned.
   */
  public Object getValue(KProperty<?> property) {
    Object value = this.value;
    if (value == null) {
      throw new IllegalStateException("Property " + property.getName() + ' ' + message);
    }
    return value;
  }
}
