/*
 * Action callbacks for a DetailPresenter, chosen by kind and run through g, each returning
 * v2.l_2.a. Kind 0 passes the presenter's entry to its listener. Kind 1 fills and opens the
 * synopsis overlay that ClickHandler2 kind 0 closes. Any other kind flips the favorite and hands
 * the new state to a SessionSaveCoroutine.
 */
package app.settings;

import android.view.View;
import android.widget.TextView;

import app.sylerix.data.SearchPage;

public final class ScreenActions implements H2.a_2 {
    public final int kind;
    public final DetailPresenter owner;

    public ScreenActions(DetailPresenter outer, int kind) {
        this.kind = kind;
        this.owner = outer;
    }

    @Override
    public final Object g() {
        switch (this.kind) {
            case 0: {
                DetailPresenter outer = this.owner;
                outer.listener.invoke(outer.entry);
                return v2.l_2.a;
            }
            case 1: {
                DetailPresenter outer = this.owner;
                // Title and description are copied when the overlay opens, so it shows whatever
                // those views hold at that moment.
                CharSequence str = outer.title.getText();
                outer.synopsisTitle.setText(str);
                TextView caption = outer.description;
                CharSequence text = caption.getText();
                outer.synopsisText.setText(text);
                outer.synopsis.setVisibility(View.VISIBLE);
                outer.synopsisVisible = true;
                View scrollview = outer.synopsisScroll;
                // The scroll is reset to the top and the scroll view takes focus, so a reopened
                // synopsis starts at its first line.
                scrollview.scrollTo(0, 0);
                scrollview.requestFocus();
                return v2.l_2.a;
            }
            default: {
                DetailPresenter outer = this.owner;
                // The flipped value is applied with setFavorite before the coroutine is created,
                // and the same value is passed to the coroutine.
                boolean bool = !outer.favorited;
                outer.setFavorite(bool);
                SearchPage source = outer.meta;
                // The title prefers meta.title but drops it when N2.f.b0 returns true for it, and
                // then falls back to card.title. When meta is null, the card title is used
                // directly.
                String item;
                if (source != null) {
                    item = source.title;
                    if (N2.f.b0(item)) {
                        item = null;
                    }
                    if (item == null) {
                        item = outer.card.title;
                    }
                } else {
                    item = outer.card.title;
                }
                String caption;
                // Prefer the source subtitle, then the card description, then the card fallback
                if (source != null) {
                    caption = source.label;
                    if (N2.f.b0(caption)) {
                        caption = null;
                    }
                    if (caption == null) {
                        caption = outer.card.description;
                        // Example: when there is no usable meta label and the card description is
                        // empty, posterUrl is sent as the caption.
                        if (caption.length() == 0) {
                            caption = outer.card.posterUrl;
                        }
                    }
                } else {
                    caption = outer.card.description;
                    if (caption.length() == 0) {
                        caption = outer.card.posterUrl;
                    }
                }
                SessionSaveCoroutine itemTask = new SessionSaveCoroutine(item, caption, outer, (kotlin.coroutines.Continuation)null, bool);
                O2.u_2.i(outer.lifecycleScope, null, itemTask, 3);
                return v2.l_2.a;
            }
        }
    }
}
