package app.ad.init;

import com.squareup.moshi.Moshi;

import java.lang.reflect.Type;

import p.q.c.h_2;

/**
 * Serializes obj to JSON with a default Moshi built for each instance. The type picks the adapter,
 * so it must describe obj.
 */
public final class SignalWrapper<T> {
  public final Moshi moshi;
  public final String json;

  public SignalWrapper(T obj, Type type) {
    h_2.e(type, "type");
    Object[] any = new Object[0];
    h_2.e(any, "any");
    Moshi.Builder moshiBuilder = new Moshi.Builder();
    this.moshi = moshiBuilder.build();
    Moshi mMoshi = this.moshi;
    h_2.d(mMoshi, "moshiBuilder.build()");
    this.json = mMoshi.adapter(type).toJson(obj);
    h_2.d(this.json, "mMoshi.adapter<T>(type).toJson(obj)");
  }
}
