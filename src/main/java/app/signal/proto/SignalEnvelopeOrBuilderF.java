/*
 * Empty interface extending n2_2, implemented by SignalEnvelopeT in this package.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderF extends com.google.protobuf.n2_2 {
}
