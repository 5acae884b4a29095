/*
 * Empty interface extending n2_2; it adds no methods of its own.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderB extends com.google.protobuf.n2_2 {
}
