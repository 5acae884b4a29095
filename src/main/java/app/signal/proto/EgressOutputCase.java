/*
 * Enumerates FILE, STREAM and SEGMENTS, plus an OUTPUT_NOT_SET constant.
 */
package app.signal.proto;

public enum EgressOutputCase {
    FILE,
    STREAM,
    SEGMENTS,
    OUTPUT_NOT_SET
}
