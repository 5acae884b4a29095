/*
 * Enumerates FILE and WEBSOCKET_URL, plus an OUTPUT_NOT_SET constant.
 */
package app.signal.proto;

public enum StreamOutputCase {
    FILE,
    WEBSOCKET_URL,
    OUTPUT_NOT_SET
}
