/*
 * A mutable page record of name, title and sections with value equality. equals compares all three
 * fields null-safely, with the sections list compared element by element. hashCode hashes the same
 * three fields, so equal pages hash alike.
 */
package app.sylerix.data;

import java.util.ArrayList;
import java.util.Objects;

/**
 * A page of the home screen (load_page): its name, title and the sections of cards it shows.
 */
public final class ChannelGroup {

    public String name;

    public String title;

    public ArrayList<Section> sections;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChannelGroup)) return false;
        ChannelGroup that = (ChannelGroup) other;
        return Objects.equals(this.name, that.name) && Objects.equals(this.title, that.title)
                && Objects.equals(this.sections, that.sections);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.name, this.title, this.sections);
    }

    @Override
    public final String toString() {
        return "PageVs(name=" + this.name + ", title=" + this.title + ", sections=" + this.sections + ")";
    }
}
