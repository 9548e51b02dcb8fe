/*
 * Turns focus gains into panel selections, choosing the panel call by kind and passing the row
 * position along; losing focus does nothing.
 */
package app.livetv;

import android.view.View;

import app.guide.IptvPanelView;

public final class FocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;
    public final int position;

    /**
     * Arguments come as position, kind, target. Kinds 0 and 1 need a LiveChannelPanel target and
     * any other kind an IptvPanelView, or the cast in onFocusChange throws.
     */
    public FocusListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.position = i;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                if (z) {
                    ((LiveChannelPanel) obj).setFocusTarget(0, this.position);
                    return;
                }
                return;
            case 1:
                if (z) {
                    LiveChannelPanel liveChannelPanel = (LiveChannelPanel) obj;
                    // While the panel suppresses focus changes, a focused channel row does not
                    // move the focus target.
                    if (liveChannelPanel.suppressFocusChange) {
                        return;
                    }
                    liveChannelPanel.setFocusTarget(3, this.position);
                    return;
                }
                return;
            default:
                if (z) {
                    ((IptvPanelView) obj).selectGroup(this.position, false);
                    return;
                }
                return;
        }
    }
}
