package app.ui4;

public abstract class UuidRegex {
    /**
     * Accepts any 36 hex digits or hyphens without checking hyphen positions. For example, 36
     * hyphens match.
     */
    public static final qg.i_2 UUID_PATTERN = new qg.i_2("^[0-9a-fA-F-]{36}$");
}
