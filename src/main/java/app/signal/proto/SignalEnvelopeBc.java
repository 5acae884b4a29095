/*
 * Final x0_2 subclass implementing SignalEnvelopeBcOrBuilder; constructor only forwards the
 * default instance.
 */
package app.signal.proto;

public final class SignalEnvelopeBc extends com.google.protobuf.x0_2 implements SignalEnvelopeBcOrBuilder {
    public SignalEnvelopeBc(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
