/*
 * Abstract AdBase built from a MediationBase.Builder, which is checked for null only after the
 * super call.
 */
package app.ad.init;

import kotlin.jvm.internal.Intrinsics;

public abstract class BuilderAdBase extends AdBase {
  public BuilderAdBase(MediationBase.Builder builder) {
    super(builder);
    Intrinsics.checkNotNullParameter(builder, "builder");
  }
}
