/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderC; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeL extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderC {
    public SignalEnvelopeL(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
