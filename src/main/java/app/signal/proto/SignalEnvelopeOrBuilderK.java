/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeAt in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderK extends com.google.protobuf.n2_2 {
}
