package app.settings;

import java.util.List;

/**
 * Base for sections that expose a list of cells, such as cards and chips.
 */
public abstract class Section2 extends SectionItem {
    public abstract List getCells();
}
