/*
 * Serializes a value to JSON once, in the constructor, using a new Moshi instance, and keeps the
 * result in json.
 */
package app.ad.init;

import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;

public final class SignalWrapper<T> {
  public final Moshi moshi;
  public final String json;

  public SignalWrapper(T obj, Type type) {
    Intrinsics.checkNotNullParameter(type, "type");
    Object[] any = new Object[0];
    Intrinsics.checkNotNullParameter(any, "any");
    Moshi.Builder moshiBuilder = new Moshi.Builder();
    this.moshi = moshiBuilder.build();
    Moshi mMoshi = this.moshi;
    Intrinsics.checkNotNullExpressionValue(mMoshi, "moshiBuilder.build()");
    // The given type picks the adapter, so obj is written as that type rather than as its runtime
    // class.
    this.json = mMoshi.adapter(type).toJson(obj);
    Intrinsics.checkNotNullExpressionValue(this.json, "mMoshi.adapter<T>(type).toJson(obj)");
  }
}
