/*
 * Runs one of three jobs on an IptvPanelView, chosen by kind. Kind 0 reads the favorite ids from
 * the core and hands the list back through the panel's debounce handler as DispatchRunnable kind
 * 16. Kind 1 loads a channel batch for the panel's current reload token. Any other kind does
 * nothing on a released panel; otherwise it scrolls the program list to the selected program and
 * turns a pending reload into EPG focus.
 */
package app.guide;

import androidx.recyclerview.widget.RecyclerView;

import app.sylerix.Core;
import app.player.DispatchRunnable;

import kotlin.Result.Failure;

import collections.Defaults;

import runtime.Intrinsics;

import java.util.List;

public final class FavoritesLoader implements Runnable {
    public final int kind;
    public final IptvPanelView guide;
    public FavoritesLoader(IptvPanelView guide, int kind) {
        this.kind = kind;
        this.guide = guide;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Object result;
                try {
                    result = Core.instance.getCore().getFavoriteIds();
                } catch (Throwable t) {
                    result = com.bumptech.glide.c_2.g(t);
                }
                kotlin.collections.EmptyList empty = Defaults.INSTANCE;
                // A failed read becomes the empty list, so the posted update always carries a
                // list.
                List list = (List) (result instanceof Failure ? empty : result);

                guide.debounceHandler.post(new DispatchRunnable(guide, 16, list));
                break;
            case 1:
                guide.loadChannelBatch(guide.getReloadToken());
                break;
            default:
                IptvPanelView guide = this.guide;
                if (guide.getReleased()) {
                    return;
                }
                {
                    int selection = guide.selectedProgramIndex;
                    // A negative index means no program is selected, so the scroll is skipped.
                    if (selection >= 0) {
                        RecyclerView epgRecycler = guide.epgRecyclerView;
                        if (epgRecycler == null) {
                            Intrinsics.throwUninitializedProperty("epgRecycler");
                            throw null;
                        }
                        epgRecycler.scrollToPosition(selection);
                    }
                    if (guide.getReloadPending()) {
                        // The flag is cleared before focusing, so focus is requested once per
                        // reload.
                        guide.setReloadPending(false);
                        guide.requestEpgFocus();
                    }
                }
                break;
        }
    }
}
