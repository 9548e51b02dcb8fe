package tasks;

import android.os.Handler;

import app.sylerix.HeroViewHolder;
import app.sylerix.data.MediaItem;

import java.util.List;

/**
 * Rotation of the classic home's hero row (kind 7): every 6 s the hero shows the next item of its
 * row, wrapping to the first, until a thumbnail takes focus (HeroViewHolder.stopAutoScroll).
 */
public final class AutoScrollTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Handler handler;
    public final boolean started;

    public AutoScrollTask(int kind, Object target, Handler handler, boolean started) {
        this.kind = kind;
        this.target = target;
        this.handler = handler;
        this.started = started;
    }

    @Override
    public final void run() {
        HeroViewHolder hero = (HeroViewHolder) this.target;
        List items = (List) hero.items;
        // A stopped or restarted rotation has dropped this task; so has a row of one item.
        if (hero.autoScrollTask != this || items.size() <= 1) {
            return;
        }
        hero.autoScrolling = true;
        hero.index = (hero.index + 1) % items.size();
        hero.bind((MediaItem) items.get(hero.index));
        hero.autoScrolling = false;
        this.handler.postDelayed(this, 6000L);
    }
}
