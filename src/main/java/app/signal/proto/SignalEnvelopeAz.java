/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderL; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeAz extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderL {
    public SignalEnvelopeAz(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
