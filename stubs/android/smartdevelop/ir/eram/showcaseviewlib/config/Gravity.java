// Stand-in for GuideView (smartdevelop.ir.eram.showcaseviewlib, not served by Maven Central): only what this app calls.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * Where the message box sits: auto picks above or below the target, whichever has more room.
 */
public enum Gravity {
    auto, center
}
