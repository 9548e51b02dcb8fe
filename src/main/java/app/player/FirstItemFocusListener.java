package app.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.search.ChannelHolder;

/**
 * Waits for the first result card of the in-player search grid to be attached, gives it focus,
 * then removes itself (UiUpdateTask mode 1 sets it when position 0 was not laid out yet).
 */
public final class FirstItemFocusListener implements RecyclerView.OnChildAttachStateChangeListener {
    public final ChannelHolder holder;

    public FirstItemFocusListener(ChannelHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        RecyclerView grid = holder.grid;
        if (grid == null || grid.getChildAdapterPosition(view) != 0) return;
        view.requestFocus();
        grid.removeOnChildAttachStateChangeListener(this);
        if (holder.focusListener == this) holder.focusListener = null;
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }
}
