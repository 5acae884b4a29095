/*
 * Final x0_2 subclass; its constructor passes the default instance straight to super.
 */
package app.signal.proto;

public final class SignalEnvelopeBf extends com.google.protobuf.x0_2 implements com.google.protobuf.n2_2 {
    public SignalEnvelopeBf(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
