/*
 * Drives a sidebar RecyclerView of NavItem rows, drawing rows whose id is "__divider__" as thin
 * dividers that cannot take focus. The selected row is the one whose id equals currentPageId.
 * onBindViewHolder sets its look, and setCurrentPageId and refreshSelection redraw rows already on
 * screen through the RecyclerView stored on attach. setItems swaps the list and reports the
 * narrowest change it finds by comparing ids from both ends.
 */
package app.sylerix;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import app.detail.DialogActionListener;
import app.detail.SidebarListener;
import app.detail.SidebarFocusListener;
import collections.ArrayUtils;
import collections.Defaults;
import colors.ColorResolver;
import kotlin.ranges.IntRange;
import kotlin.ranges.IntProgressionIterator;
import runtime.Intrinsics;
import util.SetFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class SidebarAdapter extends RecyclerView.Adapter {

    public List<NavItem> items;
    public final SidebarListener listener;
    /**
     * Set on attach and cleared on detach; while it is null, a page change falls back to a full
     * refresh.
     */
    public RecyclerView recyclerView;
    /**
     * Compared with each item's id to find the selected row; it stays null until the first
     * setCurrentPageId call.
     */
    public String currentPageId;
    /**
     * True gives rows the full title at 14sp across the parent's width. False gives a fixed width
     * with the short title at 11sp, or only the icon for settings, search and history items that
     * have one.
     */
    public boolean isCollapsed;
    public SidebarListener onItemSelected;
    public DialogActionListener onItemFocused;
    /** Told when focus leaves the list. */
    public SidebarFocusListener focusListener;
    /**
     * While true, no row shows the selected state, but text color still follows selection.
     */
    public boolean hasFocusLock;

    public SidebarAdapter(SidebarListener listener) {
        this.listener = listener;
        this.items = (List) Defaults.EMPTY;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            Context ctx = parent.getContext();
            View divider = new View(ctx);
            int height = parent.getResources().getDimensionPixelSize(R.dimen.sidebar_divider_height);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            int hMargin = parent.getResources().getDimensionPixelSize(R.dimen.spacing_3_5);
            int vMargin = parent.getResources().getDimensionPixelSize(R.dimen.spacing_2_5);
            params.setMargins(hMargin, vMargin, hMargin, vMargin);
            divider.setLayoutParams(params);
            // A mostly transparent white (alpha 0x0F); because a divider cannot take focus, D-pad
            // navigation skips it.
            divider.setBackgroundColor(0x0FFFFFFF);
            divider.setFocusable(false);
            divider.setFocusableInTouchMode(false);
            return new DividerViewHolder(divider);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sidebar_nav, parent, false);
        SidebarViewHolder holder = new SidebarViewHolder(view);

        // Listeners are attached once per holder here rather than on each bind, and they get the
        // holder and this adapter instead of an item.
        view.setOnFocusChangeListener(new FocusChangeListener2(holder, 1, this));
        view.setOnClickListener(new ClickHandler(holder, 9, this));

        return holder;
    }

    @Override
    public int getItemCount() {
        return ((List) this.items).size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DividerViewHolder) return;
        SidebarViewHolder vh = (SidebarViewHolder) holder;
        NavItem item = (NavItem) ((List) this.items).get(position);
        boolean isSelected = Intrinsics.areEqual(item.id, this.currentPageId);
        // A zero result leaves the image as it was; bindItem hides the icon in that case.
        int iconRes = iconResForKey(item);
        if (iconRes != 0) vh.icon.setImageResource(iconRes);

        bindItem(vh, item);

        // This is the same rule refreshSelection and setCurrentPageId use, so a freshly bound row
        // and a redrawn row look the same.
        vh.itemView.setSelected(!hasFocusLock && isSelected);
        applyTextColor(vh, vh.itemView.hasFocus(), isSelected);
    }

    @Override
    public int getItemViewType(int position) {
        return "__divider__".equals(((NavItem) ((List) this.items).get(position)).id)
                ? 1 : 0;
    }

    public void bindItem(SidebarViewHolder holder, NavItem item) {
        boolean hasIcon = iconResForKey(item) != 0;
        boolean isBottom = SetFactory.setOf(new String[]{
                "settings", "search", "history"
        }).contains(item.icon);
        View itemView = holder.itemView;
        LinearLayout container = (itemView instanceof LinearLayout) ? (LinearLayout) itemView : null;
        // The current LayoutParams are changed in place and set back, which makes the view lay out
        // again with the new width.
        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        if (!isCollapsed) {
            params.width = itemView.getResources().getDimensionPixelSize(R.dimen.sidebar_item_height);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        itemView.setLayoutParams(params);
        if (isCollapsed) {
            holder.icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
            holder.label.setVisibility(View.VISIBLE);
            holder.label.setText(item.title);
            holder.label.setTextSize(14f);
            holder.label.setMaxLines(1);
            holder.label.setEllipsize(TextUtils.TruncateAt.END);
            if (isBottom) {
                // 8388627 is Gravity.START | CENTER_VERTICAL; the 17 used below is Gravity.CENTER.
                holder.label.setGravity(8388627);
                holder.label.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                if (container != null) container.setGravity(8388627);
            } else {
                holder.label.setGravity(17);
                holder.label.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                if (container != null) container.setGravity(17);
            }
        } else {
            if (isBottom && hasIcon) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setText(item.titleShort);
                holder.label.setTextSize(11f);
                holder.label.setMaxLines(1);
                holder.label.setEllipsize(null);
                holder.label.setGravity(17);
            }
            if (container != null) container.setGravity(17);
        }
        // Start padding separates the label from the icon only when both show side by side. Every
        // other case resets it to zero, since a recycled view may still carry the old padding.
        if (hasIcon && isCollapsed) {
            int gap = holder.label.getResources().getDimensionPixelSize(R.dimen.spacing_2);
            holder.label.setPadding(gap, 0, 0, 0);
        } else {
            holder.label.setPadding(0, 0, 0, 0);
        }
    }

    public static int iconResForKey(NavItem item) {
        String str = item.icon;
        if (str != null) {
            // A switch on hashCode followed by equals; a null or unknown key yields 0, and the
            // "settings" key maps to the profile drawable.
            switch (str.hashCode()) {
                case -906336856:
                    if (str.equals("search"))
                        return R.drawable.ic_sidebar_search;
                    break;
                case 926934164:
                    if (str.equals("history"))
                        return R.drawable.ic_sidebar_history;
                    break;
                case 1434631203:
                    if (str.equals("settings"))
                        return R.drawable.ic_sidebar_profile;
                    break;
            }
        }
        return 0;
    }

    public static void applyTextColor(SidebarViewHolder holder, boolean isFocused, boolean isSelected) {
        Context ctx = holder.itemView.getContext();
        int textColor;
        // Focus wins over selection, which wins over the default slate color; a row that is both
        // focused and selected gets nav_pill_focused_text.
        if (isFocused) {
            textColor = ColorResolver.getColor(ctx, R.color.nav_pill_focused_text);
        } else if (isSelected) {
            textColor = ColorResolver.getColor(ctx, R.color.nav_pill_selected_text);
        } else {
            textColor = ColorResolver.getColor(ctx, R.color.slate_500);
        }
        holder.label.setTextColor(textColor);
        android.content.res.ColorStateList tint = ColorStateList.valueOf(textColor);
        // The icon is tinted with the same color, passed as a ColorStateList to c_2.I.
        com.bumptech.glide.c_2.I(holder.icon, tint);
    }

    public void refreshSelection() {
        RecyclerView rv = this.recyclerView;
        if (rv == null) return;
        int count = rv.getChildCount();
        // Only rows attached to the RecyclerView are visited; rows off screen get the same state
        // when they are next bound.
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder raw = rv.getChildViewHolder(rv.getChildAt(i));
            SidebarViewHolder vh = (raw instanceof SidebarViewHolder)
                    ? (SidebarViewHolder) raw : null;
            if (vh == null) continue;
            // Skips rows with no binding position (-1) and positions beyond the current list.
            int pos = vh.getBindingAdapterPosition();
            if (pos >= 0 && pos < ((Collection) this.items).size()) {
                boolean isSelected = Intrinsics.areEqual(((NavItem) ((List) this.items).get(pos)).id, this.currentPageId);
                vh.itemView.setSelected(!hasFocusLock && isSelected);
                applyTextColor(vh, vh.itemView.hasFocus(), isSelected);
            }
        }
    }

    public void setCurrentPageId(String pageId) {
        Intrinsics.e("pageId", pageId);
        String old = this.currentPageId;
        if (Intrinsics.areEqual(old, pageId)) return;
        this.currentPageId = pageId;
        RecyclerView rv = this.recyclerView;
        if (rv != null) {
            int count = rv.getChildCount();
            for (int i = 0; i < count; i++) {
                RecyclerView.ViewHolder raw = rv.getChildViewHolder(rv.getChildAt(i));
                SidebarViewHolder vh = (raw instanceof SidebarViewHolder)
                        ? (SidebarViewHolder) raw : null;
                if (vh == null) continue;
                int pos = vh.getBindingAdapterPosition();
                if (pos < 0 || pos >= ((Collection) this.items).size()) continue;
                NavItem item = (NavItem) ((List) this.items).get(pos);
                // Only the row losing selection and the row gaining it are redrawn; going from
                // home to search touches at most those two visible rows.
                if (Intrinsics.areEqual(item.id, old)
                        || Intrinsics.areEqual(item.id, pageId)) {
                    boolean isSelected = Intrinsics.areEqual(item.id, pageId);
                    vh.itemView.setSelected(!hasFocusLock && isSelected);
                    applyTextColor(vh, vh.itemView.hasFocus(), isSelected);
                }
            }
        } else {
            // With no RecyclerView attached there are no rows to redraw, so a full data change is
            // signalled.
            notifyDataSetChanged();
        }
    }

    public void setItems(List<NavItem> newItems) {
        Object old = this.items;
        // The field is swapped before any notify call, so the RecyclerView reads the new list when
        // it counts and binds again.
        this.items = newItems;
        // An empty list on either side gets a full refresh.
        if (((List) old).isEmpty() || newItems.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        if (((List) old).size() == newItems.size()) {
            // Same size: nothing to notify when every item is equal.
            IntRange indices = ArrayUtils.indices((Collection) old);
            if (indices.isEmpty()) {
                return;
            }
            // Whole items are compared here, while the steps below compare ids only.
            Iterator iter = indices.iterator();
            int i;
            do {
                if (!iter.hasNext()) {
                    return;
                }
                i = ((IntProgressionIterator) iter).nextInt();
            } while (Intrinsics.areEqual(((List) old).get(i), newItems.get(i)));
        }
        int oldSize = ((List) old).size();
        int newSize = newItems.size();
        // Finds the longest common prefix and then the common suffix by id, never letting the
        // suffix overlap the prefix. With old [a,b,c] and new [a,x,b,c], the prefix is 1 and the
        // suffix scan stops at old 1 and new 2. That gives removed 0 and inserted 1, so row 1 is
        // inserted.
        int commonPrefix = oldSize < newSize ? oldSize : newSize;
        int prefix = 0;
        while (prefix < commonPrefix &&
                Intrinsics.areEqual(((NavItem) ((List) old).get(prefix)).id, newItems.get(prefix).id)) prefix++;
        int oldSuffix = ((List) old).size();
        int newSuffix = newItems.size();
        while (oldSuffix > prefix && newSuffix > prefix &&
                Intrinsics.areEqual(((NavItem) ((List) old).get(oldSuffix - 1)).id, newItems.get(newSuffix - 1).id)) {
            oldSuffix--; newSuffix--;
        }
        int removed = oldSuffix - prefix, inserted = newSuffix - prefix;
        if (removed == 0 && inserted > 0) {
            notifyItemRangeInserted(prefix, inserted);
        } else if (inserted == 0 && removed > 0) {
            notifyItemRangeRemoved(prefix, removed);
        } else {
            // Mixed edits fall back to a full refresh, and so do same-size lists whose ids all
            // match but whose contents differ.
            notifyDataSetChanged();
        }
    }

    /**
     * The item of the row that has focus, or null when no row of the list has it.
     */
    public NavItem getSelectedItem() {
        RecyclerView rv = this.recyclerView;
        View focused = rv != null ? rv.getFocusedChild() : null;
        if (focused == null) return null;
        int pos = rv.getChildAdapterPosition(focused);
        // A focused child whose position is -1 or beyond the list yields null.
        return pos >= 0 && pos < this.items.size() ? this.items.get(pos) : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recycler) {
        Intrinsics.e("rv", recycler);
        // Only the most recently attached RecyclerView is kept.
        this.recyclerView = recycler;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recycler) {
        Intrinsics.e("rv", recycler);
        this.recyclerView = null;
    }
}
