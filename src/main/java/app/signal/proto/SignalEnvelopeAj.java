/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderG; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeAj extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderG {
    public SignalEnvelopeAj(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
