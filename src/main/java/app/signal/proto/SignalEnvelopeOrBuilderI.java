/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeAl in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderI extends com.google.protobuf.n2_2 {
}
