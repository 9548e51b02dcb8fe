/*
 * Settings row that shows the label of the option whose key matches the current value and opens
 * the page's options dialog, passing itself, when activated. factory and onSelect are only stored
 * here.
 */
package app.settings;

import app.functions.Callback2;
import app.functions.Factory;
import app.util.ListUtils2;

import java.util.Iterator;
import java.util.List;

public final class FilterRow extends SettingsRow {
    public final SettingsPage page;

    /**
     * Not final, so the list can be replaced, and refresh reads whichever list is current.
     */
    public List options;
    public final Callback2 currentValue;

    public final Factory factory;
    public final Callback2 onSelect;

    public FilterRow(SettingsPage page, int labelRes, List options,
                     Callback2 currentValue,
                     Factory factory,
                     Callback2 onSelect) {
        super(page, labelRes, false);
        this.page = page;
        this.options = options;
        this.currentValue = currentValue;
        this.factory = factory;
        this.onSelect = onSelect;
    }

    @Override
    public void activate() {
        this.page.showOptionsDialog(this);
    }

    /**
     * Scans for the first option whose key matches, so duplicate keys resolve to the earliest.
     * Example: with keys a and b and current value c, the first label is shown. A matched option
     * with a null label also falls back, and an empty list gives an empty string.
     */
    @Override
    public void refresh() {
        String current = (String) this.currentValue.invoke();
        Iterator<KeyLabel> iterator = this.options.iterator();
        KeyLabel matched = null;
        while (true) {
            if (iterator.hasNext()) {
                KeyLabel item = iterator.next();
                if (I2.i_2.a(item.key, current)) {
                    matched = item;
                    break;
                }
            } else {
                break;
            }
        }
        // Falls back to the first option's label when the current key is unknown.
        String label = matched != null ? matched.label : null;
        if (label == null) {
            KeyLabel first = (KeyLabel) ListUtils2.firstOrNull(this.options);
            label = first != null ? first.label : null;
            if (label == null) {
                label = "";
            }
        }
        this.valueView.setText(label);
    }
}
