/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderJ; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeAm extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderJ {
    public SignalEnvelopeAm(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
