/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeAz in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderL extends com.google.protobuf.n2_2 {
}
