/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeAm in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderJ extends com.google.protobuf.n2_2 {
}
