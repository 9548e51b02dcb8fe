/*
 * Requests focus later, only if nothing has changed since the task was posted. It checks that the
 * owner is still active, that its generation counter still equals the captured position, that the
 * view is still attached, and that adapter.d() still equals expected. Kind 0 checks an
 * IptvPanelView, and any other kind checks a LiveChannelPanel.
 */
package app.guide;

import android.view.View;

import androidx.recyclerview.widget.u0_2;

import app.livetv.LiveChannelPanel;

public final class FocusRestoreTask implements Runnable {
    private final int kind;
    private final Object owner;
    private final int position;
    private final View view;
    private final u0_2 adapter;
    private final int expected;

    public FocusRestoreTask(Object obj, int i, View view, u0_2 adapter, int i2, int i3) {
        this.kind = i3;
        this.owner = obj;
        this.position = i;
        this.view = view;
        this.adapter = adapter;
        this.expected = i2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IptvPanelView iptvPanelView = (IptvPanelView) this.owner;
                int i = this.position;
                View view = this.view;
                u0_2 adapter = this.adapter;
                int i2 = this.expected;
                // Incrementing epgGeneration, as RemoteKeyListener does, cancels restores already
                // posted. For example, a task captured at 4 does nothing once the counter is 5.
                if (!iptvPanelView.getReleased() && i == iptvPanelView.epgGeneration && view.isAttachedToWindow() && adapter.d() == i2) {
                    view.requestFocus();
                    return;
                }
                return;
            default:
                LiveChannelPanel liveChannelPanel = (LiveChannelPanel) this.owner;
                if (!liveChannelPanel.detached && this.position == liveChannelPanel.focusGeneration && this.view.isAttachedToWindow() && this.adapter.d() == this.expected) {
                    this.view.requestFocus();
                    return;
                }
                return;
        }
    }
}
