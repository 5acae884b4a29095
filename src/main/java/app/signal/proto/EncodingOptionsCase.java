/*
 * Enumerates PRESET and ADVANCED, plus an OPTIONS_NOT_SET constant.
 */
package app.signal.proto;

public enum EncodingOptionsCase {
    PRESET,
    ADVANCED,
    OPTIONS_NOT_SET
}
