/*
 * Empty interface that only extends n2_2 and declares no methods.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderE extends com.google.protobuf.n2_2 {
}
