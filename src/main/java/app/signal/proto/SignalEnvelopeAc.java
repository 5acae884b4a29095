/*
 * Final x0_2 subclass whose single constructor hands the default instance to super.
 */
package app.signal.proto;

public final class SignalEnvelopeAc extends com.google.protobuf.x0_2 implements com.google.protobuf.n2_2 {
    public SignalEnvelopeAc(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
