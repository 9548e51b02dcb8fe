/*
 * Supplies values for a LiveChannelPanel, one per kind, through invoke or through g, which
 * FavoritesStore calls. Kinds 0 to 7 read from the panel's context: dimensions, a color, theme
 * tokens, the summed column width, the EPG title width and an AsyncLayoutInflater. Any other kind
 * reacts to a favorites change. It rebuilds the group list, rebuilds the group rows only when the
 * group ids changed, keeps the selection on the same group id, then refreshes the channel rows.
 * Kind 3 returns a shared cached object; the other resource kinds build their value on each call.
 */
package app.livetv;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import app.checks.Checks;
import app.collections.ArrayUtils;
import app.collections.Collections2;
import app.collections.ListUtils2;
import app.compat.ColorResolver;
import kotlin.Pair;
import app.functions.Callback2;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;
import ui.ThemeTokens;

import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class PanelValueFactory implements Callback2, H2.a_2 {
    public final int kind;
    public final LiveChannelPanel panel;

    public PanelValueFactory(LiveChannelPanel liveChannelPanel, int i) {
        this.kind = i;
        this.panel = liveChannelPanel;
    }

    /** FavoritesStore calls its listeners (kind 8) by this name. */
    @Override
    public final Object g() {
        // Gives the same result as invoke for the same kind.
        return invoke();
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        LiveChannelPanel liveChannelPanel = this.panel;
        switch (i) {
            case 0:
                // Kinds 0, 5 and 6 return whole pixels from getDimensionPixelSize, while kinds 2
                // and 4 return the float dimension.
                return liveChannelPanel.context.getResources().getDimensionPixelSize(R.dimen.yg_live_name_fav_pad);
            case 1:
                return ColorResolver.getColor(liveChannelPanel.context, R.color.yg_live_epg_text);
            case 2:
                return liveChannelPanel.context.getResources().getDimension(R.dimen.yg_live_group_col_w);
            case 3: {
                // Theme tokens are cached per theme and rebuilt when the theme changes.
                Context context = liveChannelPanel.context;
                Resources.Theme theme = context.getTheme();
                ThemeTokens themeTokens = ThemeTokens.cachedInstance;
                // The static cache is checked by theme reference, so a different Theme object
                // rebuilds the tokens even if its values match.
                if (themeTokens == null || ThemeTokens.cachedTheme != theme) {
                    themeTokens = new ThemeTokens(context);
                    ThemeTokens.cachedInstance = themeTokens;
                    ThemeTokens.cachedTheme = theme;
                }
                return themeTokens;
            }
            case 4:
                return liveChannelPanel.context.getResources().getDimension(R.dimen.yg_live_epg_col_w);
            case 5: {
                Resources resources = liveChannelPanel.context.getResources();
                // This is the sum of the five column widths in pixels, e.g. 200 + 300 + 120 + 400
                // + 40 = 1060.
                Iterator it = ArrayUtils.asList(new Integer[]{R.dimen.yg_live_group_col_w, R.dimen.yg_live_channel_col_w, R.dimen.yg_live_date_col_w, R.dimen.yg_live_epg_col_w, R.dimen.yg_live_tail_w}).iterator();
                int total = 0;
                while (it.hasNext()) {
                    total += resources.getDimensionPixelSize(((Number) it.next()).intValue());
                }
                return total;
            }
            case 6:
                Resources resources = liveChannelPanel.context.getResources();
                // This is the room left for a program title: the EPG column minus its start and
                // end title insets, e.g. 400 - 24 - 16 = 360 px.
                return resources.getDimensionPixelSize(R.dimen.yg_live_epg_col_w) - resources.getDimensionPixelSize(R.dimen.yg_live_epg_title_start) - resources.getDimensionPixelSize(R.dimen.yg_live_epg_title_end);
            case 7:
                return new AsyncLayoutInflater(liveChannelPanel.context);
            default:
                // This runs only once the panel's root view exists and at least one group is on
                // display; otherwise nothing changes.
                if (liveChannelPanel.rootView != null && !((List) liveChannelPanel.displayGroups).isEmpty()) {
                    List list = liveChannelPanel.groups;
                    Pair selected = (Pair) ListUtils2.itemAt(liveChannelPanel.selectedGroup, list);
                    // The selected group's id is taken before the rebuild, because the same index
                    // may point to a different group afterwards.
                    String selectedId = selected != null ? (String) selected.getFirst() : null;
                    List builtGroups = liveChannelPanel.buildGroups();
                    ArrayList arrayList = new ArrayList(Collections2.sizeHint(builtGroups));
                    Iterator it2 = builtGroups.iterator();
                    while (it2.hasNext()) {
                        arrayList.add((String) ((Pair) it2.next()).getFirst());
                    }
                    Iterable iterable = liveChannelPanel.groups;
                    ArrayList arrayList2 = new ArrayList(Collections2.sizeHint(iterable));
                    Iterator it3 = iterable.iterator();
                    while (it3.hasNext()) {
                        arrayList2.add((String) ((Pair) it3.next()).getFirst());
                    }
                    // Ids are compared in order, so a reordering counts as a change, while changes
                    // to a group's channels alone do not.
                    boolean sameGroups = arrayList.equals(arrayList2);
                    // The new list is stored either way, so each group's channel list is current
                    // even when the rows are not rebuilt.
                    liveChannelPanel.groups = builtGroups;
                    if (!sameGroups) {
                        // This is read before the rows are rebuilt, since the rebuild can move
                        // focus.
                        boolean focusGroups = liveChannelPanel.focusMode == 0;
                        View view = liveChannelPanel.rootView;
                        ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
                        Integer focusability = viewGroup != null ? viewGroup.getDescendantFocusability() : null;
                        if (viewGroup != null && viewGroup.getVisibility() == 0) {
                            // 393216 is FOCUS_BLOCK_DESCENDANTS: while the rows of a visible panel
                            // are rebuilt, no child can take focus. The saved setting is put back
                            // right afterwards.
                            viewGroup.setDescendantFocusability(393216);
                        }
                        liveChannelPanel.buildGroupRows();
                        if (viewGroup != null && focusability != null) {
                            viewGroup.setDescendantFocusability(focusability.intValue());
                        }
                        Iterator it4 = liveChannelPanel.groups.iterator();
                        int i2 = 0;
                        while (true) {
                            if (!it4.hasNext()) {
                                i2 = -1;
                                break;
                            }
                            if (Checks.equal(((Pair) it4.next()).getFirst(), selectedId)) {
                                break;
                            }
                            i2++;
                        }
                        Integer foundIndex = i2 >= 0 ? Integer.valueOf(i2) : null;
                        // The selection falls back from the old id to the playing group, then to
                        // 0. For example, if the old list is [A,B,C] with B selected and the new
                        // list is [Fav,A,B,C], the result is 2. If B is gone and findPlayingGroup
                        // gives a negative index, the result is 0.
                        int index = foundIndex != null ? foundIndex.intValue() : liveChannelPanel.findPlayingGroup();
                        if (index < 0) {
                            index = 0;
                        }
                        liveChannelPanel.selectedGroup = index;
                        if (focusGroups) {
                            liveChannelPanel.focusGroup(index);
                        }
                    }
                    liveChannelPanel.playingGroupIndex = liveChannelPanel.findPlayingGroup();
                    // This is a reference comparison. When the selected group's channel list is a
                    // different object from the one shown, the group is shown again; otherwise the
                    // existing rows are only rebound.
                    if (liveChannelPanel.channels != ((Pair) liveChannelPanel.groups.get(liveChannelPanel.selectedGroup)).getSecond()) {
                        liveChannelPanel.showGroup(liveChannelPanel.selectedGroup);
                    } else {
                        liveChannelPanel.bindChannelRows();
                    }
                    // Row states are refreshed last, after the playing group and the selection are
                    // settled.
                    liveChannelPanel.refreshRowStates();
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
