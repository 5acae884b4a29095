package app.ui4;

import app.image.Session;

/**
 * Mutable holder for a Session; the field is null until assigned.
 */
public final class SessionHolder {
    public Session session;
}
