/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderH; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeAk extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderH {
    public SignalEnvelopeAk(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
