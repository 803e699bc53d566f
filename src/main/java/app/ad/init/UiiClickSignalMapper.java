/*
 * Wraps a UiiClickSignal as a BaseSignal whose payload createWrapper produces as JSON.
 */
package app.ad.init;

import com.greedygame.core.network.model.responses.SignalResponse;
import com.greedygame.core.signals.UiiClickSignal;

import app.core.signals.SignalModel;

import kotlin.jvm.internal.Intrinsics;

public final class UiiClickSignalMapper extends BaseSignal {
  public final UiiClickSignal signal;

  public UiiClickSignalMapper(UiiClickSignal model, SignalListener<SignalModel, SignalResponse> callback) {
    // The callback is not forwarded; the base signal receives null.
    super(model, null);
    Intrinsics.checkNotNullParameter(model, "model");
    this.signal = model;
  }

  @Override
  public SignalWrapper<SignalModel> createWrapper() {
    // It is serialized with the UiiClickSignal type, so the JSON follows that class's fields even
    // though the wrapper is typed for SignalModel.
    return new SignalWrapper<SignalModel>(this.signal, UiiClickSignal.class);
  }
}
