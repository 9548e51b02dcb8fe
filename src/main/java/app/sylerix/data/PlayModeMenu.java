package app.sylerix.data;

import java.util.ArrayList;
import java.util.Objects;

/**
 * The play modes the player menu offers for the current title (play_mode_menu), and the one in use.
 */
public final class PlayModeMenu {

    public ArrayList<RepeatMode> items;

    public RepeatMode selected;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof PlayModeMenu)) return false;
        PlayModeMenu that = (PlayModeMenu) other;
        return Objects.equals(this.items, that.items) && this.selected == that.selected;
    }

    @Override
    public final int hashCode() {
        return 31 * Objects.hashCode(this.items) + Objects.hashCode(this.selected);
    }

    @Override
    public final String toString() {
        return "PlayModeMenu(items=" + this.items + ", selected=" + this.selected + ")";
    }
}
