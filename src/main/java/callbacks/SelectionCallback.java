package callbacks;

import app.sylerix.HeroViewHolder;
import app.sylerix.data.MediaItem;

/**
 * A hero thumbnail took focus (kind 1): the rotation stops and the hero shows that item; it
 * starts again when the thumbnail loses focus (UiSupplier kind 2).
 */
public final class SelectionCallback implements H2.p_2 {
    public final Object target;
    public final int kind;

    public SelectionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object k(Object item, Object position) {
        HeroViewHolder hero = (HeroViewHolder) this.target;
        hero.stopAutoScroll();
        hero.index = ((Number) position).intValue();
        hero.bind((MediaItem) item);
        return kotlin.Unit.INSTANCE;
    }
}
