/*
 * Pairs a section label with its list of history items, and both are set once in the constructor.
 */
package app.settings;

import java.util.List;

import app.sylerix.data.HistoryItem;

public final class Section {
    public final String label;
    public final List<HistoryItem> items;

    public Section(String label, List<HistoryItem> items) {
        I2.i_2.e("label", label);
        I2.i_2.e("items", items);
        this.label = label;
        this.items = items;
    }
}
