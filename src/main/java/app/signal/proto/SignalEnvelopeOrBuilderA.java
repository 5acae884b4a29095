/*
 * Empty interface that only extends n2_2 and declares no methods.
 */
package app.signal.proto;

public interface SignalEnvelopeOrBuilderA extends com.google.protobuf.n2_2 {
}
