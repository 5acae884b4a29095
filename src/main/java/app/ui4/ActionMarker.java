package app.ui4;

/**
 * Member-less marker interface. Implementing types are recognised by type alone.
 */
public interface ActionMarker {
}
