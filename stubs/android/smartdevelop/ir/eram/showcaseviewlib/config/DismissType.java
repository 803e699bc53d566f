// Stand-in for GuideView (smartdevelop.ir.eram.showcaseviewlib, not served by Maven Central): only what this app calls.
package smartdevelop.ir.eram.showcaseviewlib.config;

/**
 * What closes the guide: a touch outside the message box, anywhere, or on the target view.
 */
public enum DismissType {
    outside, anywhere, targetView
}
