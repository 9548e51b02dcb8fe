/*
 * Click listener shared by two kinds of view. Kind 0 toggles one filter option in a
 * FilterViewModel's selections for the facet at index, refreshes that facet's chip row, and
 * reapplies filters from the top. Any other kind opens content from the home chip at index. It
 * finds the first channel that has an entry for the chip's group, then routes it to the home
 * controller according to the entry kind.
 */
package app.settings;

import android.view.View;

import app.sylerix.data.Facet;
import app.sylerix.data.FilterOption;
import app.sylerix.data.MediaItem;
import app.sylerix.data.PageEntry;
import app.sets.SetFactory;
import app.util.EmptyCollection;
import app.util.ListUtils2;
import uniffi.sylerix_ffi.SylerixFunctions;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;

public final class ClickHandler implements View.OnClickListener {
    public final int index;
    public final int kind;
    public final Object owner;
    public final Object target;

    public ClickHandler(Object owner, int index, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.index = index;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                FilterOption option = (FilterOption) target;
                String code = option.code;
                FilterViewModel vm = (FilterViewModel) owner;
                int idx = index;
                // A missing facet (null from getOrNull) makes the click a no-op, with no state
                // change and no refresh.
                Facet facet = (Facet) ListUtils2.getOrNull(idx, (List) vm.facets);
                if (facet != null) {
                    LinkedHashMap selections = vm.selections;
                    String key = facet.kind;
                    LinkedHashSet current = (LinkedHashSet) selections.get(key);
                    // Choosing the facet's default value clears the facet's entry entirely rather
                    // than storing the default.
                    if (code.equals(FilterViewModel.defaultValueFor(facet))) {
                        selections.remove(key);
                    } else if (facet.multiSelect) {
                        // Multi-select toggles code in a copy of the current set, because add
                        // returns false when code is already present, so it is removed instead.
                        // For example, {a,b} clicking b gives {a}, and clicking c gives {a,b,c}.
                        // An empty result removes the key, so no empty set is kept.
                        Collection params = current == null ? EmptyCollection.INSTANCE
                                : current;
                        LinkedHashSet m = new LinkedHashSet(params);
                        boolean added = m.add(code);
                        if (!added) {
                            m.remove(code);
                        }
                        if (m.isEmpty()) {
                            selections.remove(key);
                        } else {
                            selections.put(key, m);
                        }
                    } else {
                        // Single-select: clicking the only selected value again clears the facet,
                        // and any other state is replaced by a one-element set. For example, {a}
                        // clicking b gives {b}, and {a} clicking a removes the key.
                        if (current == null || current.size() != 1 || !current.contains(code)) {
                            selections.put(key, SetFactory.setOf(new String[]{code}));
                        } else {
                            selections.remove(key);
                        }
                    }
                    FilterChipSection section = vm.getChipSection();
                    if (section != null) {
                        section.refreshSelection(idx);
                    }
                    // The selection changed, so results restart from the first position before the
                    // filters are reapplied.
                    vm.scrollIndex = 0;
                    vm.applyFilters();
                }
                return;
            default:
                HomeChipsHolder holder = (HomeChipsHolder) owner;
                ChipsSection adapterData = holder.chipAdapterData;
                if (adapterData != null) {
                    // No adapter data or no chip at index means the click does nothing.
                    ChipItem chip = (ChipItem) ListUtils2.getOrNull(index, adapterData.chips);
                    if (chip != null) {
                        YgHomeController controller = (YgHomeController) target;
                        List channels = chip.channels;
                        Iterator it = channels.iterator();
                        MediaItem item = null;
                        String group = chip.entryGroup;
                        // Pick the first channel that has an entry for this group.
                        while (true) {
                            if (it.hasNext()) {
                                MediaItem candidate = (MediaItem) it.next();
                                if (SylerixFunctions.resolveCardEntry(candidate, group) != null) {
                                    item = candidate;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (item == null) {
                            return;
                        }
                        // The entry is resolved again for the chosen channel, because the loop
                        // keeps only the channel.
                        PageEntry entry = SylerixFunctions.resolveCardEntry(item, group);
                        if (entry == null) {
                            return;
                        }
                        // VOD entries go to leftEdge with both the channel and the entry, while
                        // every other kind passes only the entry to stateHolder.
                        if (entry.kind.equals("VOD")) {
                            controller.leftEdge.invoke(item, entry);
                            return;
                        }
                        controller.stateHolder.invoke(entry);
                    }
                }
        }
    }
}
