/*
 * Same three constants as UpdateActionCase, declared as a separate enum type.
 */
package app.signal.proto;

public enum UpdateActionCaseC {
    REPLACE,
    UPDATE,
    ACTION_NOT_SET
}
