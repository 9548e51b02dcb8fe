/*
 * Value type for a section's "more" tile, carrying the section id and title, preview thumbnails
 * and data source. Its column is a constant rather than a field, so equals compares only the four
 * fields, while the hash and the text form still include the fixed column.
 */
package app.settings;

import app.util.ByteBufferHelper;

import java.util.ArrayList;

import app.sylerix.data.MediaItem;

/** The "more" tile of a section; it always sits in column 3 and spans one column. */
public final class MoreItem extends GridItem {

    public final String sectionId;
    public final String sectionTitle;
    public final String dataSource;
    public final ArrayList<MediaItem> thumbs;

    public MoreItem(final String sectionId, final String sectionTitle, final ArrayList<MediaItem> thumbs, final String dataSource) {
        this.sectionId = sectionId;
        this.sectionTitle = sectionTitle;
        this.thumbs = thumbs;
        this.dataSource = dataSource;
    }

    @Override
    public final int column() {
        // Fixed placement: no constructor argument can move the tile.
        return 3;
    }

    @Override
    public final int span() {
        return 1;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MoreItem)) {
            return false;
        }
        final MoreItem moreItem = (MoreItem)o;
        // All four fields are compared with their own equals, so none of them may be null.
        return this.sectionId.equals(moreItem.sectionId) && this.sectionTitle.equals(moreItem.sectionTitle) &&
                this.thumbs.equals(moreItem.thumbs) && this.dataSource.equals(moreItem.dataSource);
    }

    @Override
    public final int hashCode() {
        // sectionId*31 is folded with sectionTitle through mixHash and the thumbs hash is added.
        // That sum is multiplied by 31 and the dataSource hash added, then the result is
        // multiplied by 31 again and the fixed column 3 added.
        return (this.dataSource.hashCode() + (this.thumbs.hashCode() + ByteBufferHelper.mixHash(
                this.sectionId.hashCode() * 31, 31, this.sectionTitle)) * 31) * 31 + 3;
    }

    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("More(sectionId=");
        sb.append(this.sectionId);
        sb.append(", sectionTitle=");
        sb.append(this.sectionTitle);
        sb.append(", thumbs=");
        sb.append(this.thumbs);
        sb.append(", dataSource=");
        // The last call receives dataSource and the fixed column suffix to complete the text.
        return ByteBufferHelper.appendTail(sb, this.dataSource, ", col=3)");
    }
}
