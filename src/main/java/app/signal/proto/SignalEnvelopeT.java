/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderF; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeT extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderF {
    public SignalEnvelopeT(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
