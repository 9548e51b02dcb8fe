/*
 * Sealed base for list sections that expose their cells, limited to CardsSection and ChipsSection.
 */
package app.settings;

import java.util.List;

public abstract sealed class Section2 extends SectionItem permits CardsSection, ChipsSection {
    public abstract List getCells();
}
