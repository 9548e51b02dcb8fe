/*
 * Key listener with three modes selected by kind, each casting target to a different owner type: a
 * HistoryView, an IptvPanelView or an OptionPickerAdapter.
 */
package app.view;

public final class KeyHandler implements android.view.View.OnKeyListener {
    public final int kind;
    /**
     * Owner object whose type depends on kind; pairing it with the wrong kind fails the cast in
     * onKey.
     */
    public final java.lang.Object target;

    public KeyHandler(java.lang.Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(android.view.View view, int i, android.view.KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // DPAD_DOWN moves focus into the first focusable card
                if (keyEvent.getAction() != 0 || i != 20) {
                    return false;
                }
                app.view.HistoryView historyView = (app.view.HistoryView) this.target;
                android.widget.LinearLayout linearLayout = historyView.groups;
                if (linearLayout == null) {
                    I2.i_2.i("groups");
                    throw null;
                }
                android.view.View findFirstFocusable = app.view.HistoryView.findFirstFocusable(linearLayout);
                if (findFirstFocusable != null) {
                    findFirstFocusable.requestFocus();
                }
                // The key is consumed even when no focusable card exists, so default focus
                // handling does not run for it.
                return true;
            case 1:
                // DPAD_RIGHT moves focus to the first visible channel
                if (keyEvent.getAction() != 0 || i != 22) {
                    return false;
                }
                app.guide.IptvPanelView iptvPanelView = (app.guide.IptvPanelView) this.target;
                android.view.ViewGroup viewGroup = iptvPanelView.channelListView;
                if (viewGroup == null) {
                    I2.i_2.i("channelList");
                    throw null;
                }
                // Tries children in order and stops at the first one that is VISIBLE, focusable
                // and actually accepts focus; the key is consumed even if none does.
                int childCount = viewGroup.getChildCount();
                for (int i2 = 0; i2 < childCount; i2++) {
                    android.view.ViewGroup viewGroup2 = iptvPanelView.channelListView;
                    if (viewGroup2 == null) {
                        I2.i_2.i("channelList");
                        throw null;
                    }
                    android.view.View childAt = viewGroup2.getChildAt(i2);
                    if (childAt.getVisibility() == 0 && childAt.isFocusable() && childAt.requestFocus()) {
                        return true;
                    }
                }
                return true;
            default:
                // BACK released
                if (i == 4 && keyEvent.getAction() == 1) {
                    ((app.gift.OptionPickerAdapter) this.target).callback.invoke();
                    return true;
                }
                return false;
        }
    }
}
