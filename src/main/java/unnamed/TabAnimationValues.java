package unnamed;

/**
 * Vertical offsets of a tab's title, in pixels: unselected, and selected (moved up).
 */
public final class TabAnimationValues {

  public static final Float START = 0.0F;

  public static final Float END = -6.0F;
}
