package app.host;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import java.util.List;

import app.guide.PanelChannel;
import app.livetv.EpgValueConsumer;
import app.livetv.ZapOverlay;

/**
 * The "direct" zap style of the yogurt player: a corner badge with the number and name of the
 * channel a step lands on (the dial style is app.channel.ChannelOverlay). The listener hears true
 * when the badge comes up and false when it goes.
 */
public final class ItemHost implements ZapOverlay {
    public final Context context;
    public final EpgValueConsumer listener;
    public View root;
    public TextView numberView;
    public TextView nameView;

    public ItemHost(Context context, EpgValueConsumer listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public boolean isReady() {
        return root != null;
    }

    @Override
    public boolean isVisible() {
        return root != null && root.getVisibility() == View.VISIBLE;
    }

    @Override
    public void hide() {
        if (!isVisible()) {
            return;
        }
        root.setVisibility(View.GONE);
        listener.b(Boolean.FALSE);
    }

    /** Channels are not ready yet: the badge says so until the step can land. */
    @Override
    public void refresh() {
        if (root == null) {
            return;
        }
        numberView.setVisibility(View.GONE);
        nameView.setText(R.string.player_channels_loading);
        show();
    }

    @Override
    public void reset() {
    }

    @Override
    public void showChannels(List list, int index, String playingId) {
        if (root == null) {
            return;
        }
        if (list.isEmpty()) {
            hide();
            return;
        }
        int size = list.size();
        PanelChannel channel = (PanelChannel) list.get(((index % size) + size) % size);
        numberView.setText(channel.number > 0 ? String.valueOf(channel.number) : "");
        numberView.setVisibility(channel.number > 0 ? View.VISIBLE : View.GONE);
        nameView.setText(channel.title);
        show();
    }

    private void show() {
        if (root.getVisibility() == View.VISIBLE) {
            return;
        }
        root.setVisibility(View.VISIBLE);
        listener.b(Boolean.TRUE);
    }
}
