/*
 * Value type for a section heading: a section index and its text, with equals and hashCode over
 * both fields.
 */
package app.settings;

public final class TitleSection extends SectionItem {
    public final int sectionIndex;

    public final String text;

    public TitleSection(int sectionIndex, String text) {
        this.sectionIndex = sectionIndex;
        this.text = text;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TitleSection)) {
            return false;
        }
        TitleSection that = (TitleSection)other;
        if (this.sectionIndex != that.sectionIndex) {
            return false;
        }
        if (!I2.i_2.a(this.text, that.text)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = this.sectionIndex;
        int hashValue = hash * 31;
        // The hash is sectionIndex*31 plus the text's hash. Example: sectionIndex 3 with text "A"
        // gives 93+65=158. text must be non-null for hashCode to work.
        hashValue = (hashValue + this.text.hashCode());
        return hashValue;
    }

    @Override
    public final String toString() {
        return "Title(sectionIndex=" + this.sectionIndex + ", text=" + this.text + ")";
    }
}
