/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeAk in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderH extends com.google.protobuf.n2_2 {
}
