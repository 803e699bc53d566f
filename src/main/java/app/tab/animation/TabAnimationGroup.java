package app.tab.animation;

import java.util.List;

/**
 * A group object represents animation information for a single tab.
 */
public final class TabAnimationGroup {

  /**
   * One ViewAnimation per target of the set, in the set's order, for a single tab.
   */
  public final List<ViewAnimation<?, ?>> infos;

  @SuppressWarnings({"unchecked", "rawtypes"})
  public TabAnimationGroup(List<? extends ViewAnimation<?, ?>> infoSet) {
    this.infos = (List<ViewAnimation<?, ?>>) (List) infoSet;
  }
}
