// Stand-in for MoPub SDK (its Maven Central POM names AAR dependencies as jars, so it does not resolve here): only what this app calls.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
