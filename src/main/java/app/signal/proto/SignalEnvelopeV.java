/*
 * Final x0_2 subclass whose single constructor hands the default instance to super.
 */
package app.signal.proto;

public final class SignalEnvelopeV extends com.google.protobuf.x0_2 implements com.google.protobuf.n2_2 {
    public SignalEnvelopeV(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
