// Stand-in for androidx.viewbinding (not served by Maven Central): only what this app calls (PowerMenu's bindings implement it).
package androidx.viewbinding;

public interface ViewBinding {
}
