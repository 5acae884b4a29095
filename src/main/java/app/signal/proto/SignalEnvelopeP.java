/*
 * Final x0_2 subclass implementing GroupSyncHelper; constructor only forwards the default
 * instance.
 */
package app.signal.proto;

public final class SignalEnvelopeP extends com.google.protobuf.x0_2 implements GroupSyncHelper {
    public SignalEnvelopeP(com.google.protobuf.d1_2 defaultInstance) {
        super(defaultInstance);
    }
}
