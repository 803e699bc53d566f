/*
 * A Kotlin zero-argument function that builds a LayoutInflater from the host's activity, which is
 * read on each invoke rather than at construction.
 */
package app.ad.init;

import android.view.LayoutInflater;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LayoutInflaterProvider extends Lambda<LayoutInflater> implements Function0<LayoutInflater> {
    public final ActivityHost host;

    @Override
    public LayoutInflater invoke() {
        return LayoutInflater.from(host.activity);
    }

    public LayoutInflaterProvider(ActivityHost host) {
        // Arity 0 matches Function0.
        super(0);
        this.host = host;
    }
}
