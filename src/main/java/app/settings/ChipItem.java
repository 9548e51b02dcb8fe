/*
 * Value type for a single-column grid chip carrying a section index, label, entry group, channel
 * list and column. Its span is fixed at 1 rather than stored. equals and hashCode cover all five
 * fields, so chips that differ in any of them are distinct items.
 */
package app.settings;

import app.util.ByteBufferHelper;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ChipItem extends GridItem {

    public final String label;
    public final String entryGroup;
    public final ArrayList channels;
    public final int sectionIndex;
    public final int column;

    public ChipItem(final int sectionIndex, final String label, final String entryGroup, final ArrayList channels,
                    final int column) {
        super();
        this.sectionIndex = sectionIndex;
        this.label = label;
        this.entryGroup = entryGroup;
        this.channels = channels;
        this.column = column;
    }

    @Override
    public final int column() {
        return this.column;
    }

    @Override
    public final int span() {
        // A chip occupies exactly one column whatever its content.
        return 1;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ChipItem)) {
            return false;
        }
        final ChipItem chipItem = (ChipItem)o;
        // label is compared through Intrinsics.areEqual, so it may be null; entryGroup and
        // channels are compared with their own equals, so they must not be null.
        return this.sectionIndex == chipItem.sectionIndex && Intrinsics.areEqual(
                (Object)this.label, (Object)chipItem.label) && this.entryGroup.equals(chipItem.entryGroup) &&
                this.channels.equals(chipItem.channels) && this.column == chipItem.column;
    }

    @Override
    public final int hashCode() {
        final int sectionIndex = this.sectionIndex;
        // The hash is built inside-out. sectionIndex*31 is folded with label and then with
        // entryGroup by ByteBufferHelper.mixHash. The channels hash is added to that result, the
        // sum is multiplied by 31, and the column is added.
        return (ByteBufferHelper.mixHash(ByteBufferHelper.mixHash(sectionIndex * 31, 31, this.label), 31, this.entryGroup)
                + this.channels.hashCode()) * 31 + this.column;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("Chip(sectionIndex=");
        sb.append(this.sectionIndex);
        sb.append(", label=");
        sb.append(this.label);
        sb.append(", entryGroup=");
        sb.append(this.entryGroup);
        sb.append(", channels=");
        sb.append(this.channels);
        sb.append(", col=");
        sb.append(this.column);
        sb.append(")");
        return sb.toString();
    }
}
