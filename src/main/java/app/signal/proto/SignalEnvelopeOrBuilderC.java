/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeL in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderC extends com.google.protobuf.n2_2 {
}
