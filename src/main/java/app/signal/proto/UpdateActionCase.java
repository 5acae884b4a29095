/*
 * Enumerates REPLACE and UPDATE, plus an ACTION_NOT_SET constant.
 */
package app.signal.proto;

public enum UpdateActionCase {
    REPLACE,
    UPDATE,
    ACTION_NOT_SET
}
