package app.ad.init;

import p.q.c.h_2;

/**
 * Base for ads configured from a MediationBase.Builder, which is passed straight to AdBase.
 */
public abstract class BuilderAdBase extends AdBase {
  public BuilderAdBase(MediationBase.Builder builder) {
    super(builder);
    h_2.e(builder, "builder");
  }
}
