// Stand-in for GuideView (smartdevelop.ir.eram.showcaseviewlib, not served by Maven Central): only what this app calls.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * The mark drawn at the end of the pointer line.
 */
public enum PointerType {
    circle
}
