/*
 * Holds the list of media type options, the selected code and two display flags. All four are
 * fixed at construction.
 */
package app.sylerix.data;

import java.util.List;

/** Media type options and the current selection. Mirrors the FFI `MediaTypeSelectionVs`. */
public final class MediaTypeSelection {
    /**
     * The field is typed Object even though the constructor only accepts a List. Equality and
     * hashing rely on that list's own equals and hashCode.
     */
    public final Object options;
    public final String selected;
    public final boolean showSelector;
    public final boolean privateMode;

    public MediaTypeSelection(List options, String selected, boolean showSelector, boolean privateMode) {
        this.options = options;
        this.selected = selected;
        this.showSelector = showSelector;
        this.privateMode = privateMode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof MediaTypeSelection))
            return false;
        MediaTypeSelection that = (MediaTypeSelection) o;
        // options and selected are dereferenced directly, so equals and hashCode expect both to be
        // non-null.
        return this.options.equals(that.options) &&
                this.selected.equals(that.selected) &&
                this.showSelector == that.showSelector &&
                this.privateMode == that.privateMode;
    }

    @Override
    public int hashCode() {
        int result = this.options.hashCode();
        result = 31 * result + this.selected.hashCode();
        // Booleans add 1231 for true and 1237 for false, the same values as Boolean.hashCode.
        result = 31 * result + (this.showSelector ? 1231 : 1237);
        return result * 31 + (this.privateMode ? 1231 : 1237);
    }

    @Override
    public String toString() {
        return "MediaTypeSelectionVs(options=" + this.options + ", selected=" + this.selected + ", showSelector=" + this.showSelector + ", privateMode=" + this.privateMode + ")";
    }
}
