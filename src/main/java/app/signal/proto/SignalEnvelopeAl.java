/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderI; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeAl extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderI {
    public SignalEnvelopeAl(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
