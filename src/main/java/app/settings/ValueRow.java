/*
 * Settings row whose value text comes from a supplier function and whose activation runs a
 * supplied action. refresh sets valueView to the supplier's result, cast to CharSequence. The
 * first constructor always builds a non-danger row, while the second takes the danger flag.
 */
package app.settings;

import kotlin.jvm.functions.Function0;

public final class ValueRow extends SettingsRow {
    public final Function0 valueSource;
    public final Function0 onActivate;

    public ValueRow(SettingsPage settingsPage, int i, Function0 function0, Function0 function02) {
        super(settingsPage, i, false);
        this.valueSource = function0;
        this.onActivate = function02;
    }

    @Override
    public final void activate() {
        this.onActivate.invoke();
    }

    @Override
    public final void refresh() {
        this.valueView.setText((CharSequence) this.valueSource.invoke());
    }

    public ValueRow(SettingsPage settingsPage, int i, boolean z, Function0 function0, Function0 function02) {
        super(settingsPage, i, z);
        this.valueSource = function0;
        this.onActivate = function02;
    }
}
