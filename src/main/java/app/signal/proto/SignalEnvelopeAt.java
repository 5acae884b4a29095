/*
 * Final x0_2 subclass implementing SignalEnvelopeOrBuilderK; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeAt extends com.google.protobuf.x0_2 implements SignalEnvelopeOrBuilderK {
    public SignalEnvelopeAt(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
