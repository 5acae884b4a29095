/*
 * Final x0_2 subclass implementing n2_2, adding nothing beyond its forwarding constructor.
 */
package app.signal.proto;

public final class SignalEnvelopeAd extends com.google.protobuf.x0_2 implements com.google.protobuf.n2_2 {
    public SignalEnvelopeAd(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
