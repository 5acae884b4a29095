/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeAj in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderG extends com.google.protobuf.n2_2 {
}
