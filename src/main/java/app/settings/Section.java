package app.settings;

import java.util.List;

/**
 * Label with its list of items. The list reference is stored as passed.
 */
public final class Section {
    public final String label;
    public final List items;

    public Section(String label, List items) {
        I2.i_2.e("label", label);
        I2.i_2.e("items", items);
        this.label = label;
        this.items = items;
    }
}
