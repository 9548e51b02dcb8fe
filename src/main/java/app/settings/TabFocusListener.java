/*
 * Focus listener for one section tab of a BrowserView. When this tab gains focus and is not
 * already selected, it becomes selected, any pending delayed selection is cancelled, and the
 * section is selected either at once or after a debounce. Every focus change also updates the
 * tab's indicator.
 */
package app.settings;

import android.view.View;
import android.widget.FrameLayout;

import app.sylerix.data.Section;
import app.text.ChannelNumberFormatter;
import app.util.ListUtils2;

import com.mingming.tv.leanback.R;

public final class TabFocusListener implements View.OnFocusChangeListener {
    public final BrowserView owner;
    public final View indicator;
    public final int tabIndex;
    public final FrameLayout panel;

    public TabFocusListener(BrowserView owner, int tabIndex, View indicator, FrameLayout panel) {
        this.owner = owner;
        this.tabIndex = tabIndex;
        this.indicator = indicator;
        this.panel = panel;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus && tabIndex != owner.selectedIndex) {
            owner.selectedIndex = tabIndex;
            owner.updateSelection();
            // Removing the older callback first means quick focus moves across tabs leave only the
            // latest delayed selection queued.
            owner.rootView.removeCallbacks(owner.pendingSelect);
            // Cached sections switch at once, as do missing sections and those with a blank
            // dataSource. Only an uncached data-source section is deferred.
            if (!owner.sectionCache.containsKey(tabIndex)) {
                Section section = (Section) ListUtils2.getOrNull(tabIndex, owner.page.sections);
                if (section == null || ChannelNumberFormatter.isBlank(section.dataSource)) {
                    owner.selectSection(tabIndex);
                } else {
                    // Sections backed by a data source are loaded after a short debounce.
                    owner.rootView.postDelayed(owner.pendingSelect,
                            owner.resources.getInteger(R.integer.yg_tab_switch_debounce));
                }
            } else {
                owner.selectSection(tabIndex);
            }
        }

        // The indicator is shown only while the panel is selected and this tab lacks focus;
        // otherwise it is gone.
        int selected = (hasFocus || !panel.isSelected()) ? View.GONE : View.VISIBLE;
        indicator.setVisibility(selected);
    }
}
