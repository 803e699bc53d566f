package app.ad.init;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.UiiClickSignal;

import app.ad.base.signal.SignalType;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps a click signal; its payload is the signal serialized as JSON.
 */
public final class UiiClickSignalMapper extends BaseSignal {
  public final UiiClickSignal signal;

  public UiiClickSignalMapper(UiiClickSignal model, SignalListener<SignalType, SignalResponse> callback) {
    // The callback is not forwarded; the base signal receives null.
    super(model, null);
    Intrinsics.checkNotNullParameter(model, "model");
    this.signal = model;
  }

  @Override
  public SignalWrapper<SignalType> buildPayload() {
    // UiiClickSignal.class is the declared type, so the adapter is chosen for the model's own
    // class.
    return new SignalWrapper<SignalType>(this.signal, UiiClickSignal.class);
  }
}
