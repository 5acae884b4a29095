/*
 * Final x0_2 subclass implementing n2_2; constructor only forwards the default instance.
 */
package app.signal.proto;

public final class SignalEnvelopeM extends com.google.protobuf.x0_2 implements com.google.protobuf.n2_2 {
    public SignalEnvelopeM(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
