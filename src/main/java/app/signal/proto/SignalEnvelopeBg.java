/*
 * Final x0_2 subclass implementing SignalEnvelopeBgOrBuilder; constructor only forwards the
 * default instance.
 */
package app.signal.proto;

public final class SignalEnvelopeBg extends com.google.protobuf.x0_2 implements SignalEnvelopeBgOrBuilder {
    public SignalEnvelopeBg(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
