/*
 * Pairs an arbitrary value with a Timeline, taking the source's timeline at construction time.
 */
package state;

import media.common.Timeline;
import media.source.TimelineSource;

public final class ValueHolder implements TimelineHolder {
    public final Object value;
    public Timeline meta;

    public ValueHolder(Object data, TimelineSource player) {
        this.value = data;
        // The timeline reference is read once here; later changes to player.timeline are not
        // followed, though meta can be reassigned directly.
        this.meta = player.timeline;
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Timeline getMeta() {
        return this.meta;
    }
}
