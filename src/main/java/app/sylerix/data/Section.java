/*
 * Mutable page section with id, template, title, cards and dataSource. equals calls equals on each
 * field in declaration order and returns at the first mismatch, and hashCode mixes them in the
 * same order.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class Section {

    public String id;

    public String template;

    public String title;

    /**
     * cards compare element by element through ArrayList.equals, so reordering the same MediaItem
     * entries makes two sections unequal and usually changes the hash.
     */
    public ArrayList<MediaItem> cards;

    public String dataSource;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof Section)) return false;
        Section that = (Section) other;

        if (!this.id.equals(that.id)) return false;

        if (!this.template.equals(that.template)) return false;

        if (!this.title.equals(that.title)) return false;

        if (!this.cards.equals(that.cards)) return false;

        if (!this.dataSource.equals(that.dataSource)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // id is folded in first, so after all five steps it has been multiplied by 31 four times;
        // e.g. an id hash of 1 contributes 923521.
        int result = this.id.hashCode();
        result = 31 * result + this.template.hashCode();
        result = 31 * result + this.title.hashCode();
        result = 31 * result + this.cards.hashCode();
        result = 31 * result + this.dataSource.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "SectionVs(id=" + this.id + ", template=" + this.template + ", title=" + this.title + ", cards=" + this.cards + ", dataSource=" + this.dataSource + ")";
    }
}
