// Stand-in for GreedyGame SDKX (not served by Maven Central): only what this app calls.
package com.greedygame.core.network.model.responses;

/** The ad server's answer to a signal. */
public final class SignalResponse {
}
