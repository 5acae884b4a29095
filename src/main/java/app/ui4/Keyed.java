/*
 * Anything that supplies a string key, as Section does with its "section:" prefix.
 */
package app.ui4;

public interface Keyed {
    String getKey();
}
