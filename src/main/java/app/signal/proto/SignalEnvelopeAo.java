/*
 * Final x0_2 subclass; the constructor just passes its d1_2 argument to super.
 */
package app.signal.proto;

public final class SignalEnvelopeAo extends com.google.protobuf.x0_2 implements com.google.protobuf.n2_2 {
    public SignalEnvelopeAo(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
