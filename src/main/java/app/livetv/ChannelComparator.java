/*
 * Orders Channel objects by channel number: a number of zero or less is replaced by
 * Integer.MAX_VALUE before the pair goes to a_2.j, whose return value is the result.
 */
package app.livetv;

import java.util.Comparator;

public final class ChannelComparator implements Comparator {
    public final int kind;
    public final LiveChannelPanel owner;

    public ChannelComparator(LiveChannelPanel liveChannelPanel, int i) {
        this.kind = i;
        this.owner = liveChannelPanel;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Every kind runs the same mapping. Numbers 7 and 0 become 7 and Integer.MAX_VALUE, so a
        // channel with no positive number is passed on as the largest value. Arguments that are
        // not Channel throw ClassCastException.
        switch (this.kind) {
            case 0:
                Channel channel = (Channel) obj;
                int number = channel.number;
                Integer num = number <= 0 ? Integer.MAX_VALUE : number;
                int i2 = ((Channel) obj2).number;
                return android.support.v4.media.session.a_2.j(num, i2 > 0 ? i2 : Integer.MAX_VALUE);
            default:
                Channel channel2 = (Channel) obj;
                int biDelay = channel2.number;
                Integer biNum = biDelay <= 0 ? Integer.MAX_VALUE : biDelay;
                int i3 = ((Channel) obj2).number;
                return android.support.v4.media.session.a_2.j(biNum, i3 > 0 ? i3 : Integer.MAX_VALUE);
        }
    }
}
