package app.search;

/**
 * A single key in the on-screen keyboard.
 *
 * [display] is what the cell draws; [query] is what gets appended to
 * the search text when the key is pressed.
 */
public final class KeyEntry {
    /**
     * display and query can differ. For Zhuyin keys the query comes from the native core.
     */
    public final String display;
    public final String query;

    public KeyEntry(String display, String query) {
        this.display = display;
        this.query = query;
    }
}
