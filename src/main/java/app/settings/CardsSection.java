/*
 * Value type for one row of cards in a sectioned list. It holds the section index, a big flag, a
 * placement, the cell list and an entry-group string, and getCells returns the cell list. equals
 * and hashCode cover all five fields, so two instances built from the same values compare equal
 * and hash alike.
 */
package app.settings;

import java.util.List;

public final class CardsSection extends Section2 {
    public final int sectionIndex;
    public final boolean big;
    public final CardPlacement placement;
    public final List cells;
    public final String entryGroup;

    public CardsSection(int sectionIndex, boolean big, CardPlacement placement, List cells, String entryGroup) {
        I2.i_2.e("cells", cells);
        this.sectionIndex = sectionIndex;
        this.big = big;
        this.placement = placement;
        this.cells = cells;
        this.entryGroup = entryGroup;
    }

    @Override
    public final List getCells() {
        return this.cells;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CardsSection)) {
            return false;
        }
        CardsSection that = (CardsSection)other;
        if (this.sectionIndex != that.sectionIndex) {
            return false;
        }
        if (this.big != that.big) {
            return false;
        }
        // Placement is compared by reference with !=, while hashCode below calls
        // placement.hashCode().
        if (this.placement != that.placement) {
            return false;
        }
        if (!I2.i_2.a(this.cells, that.cells)) {
            return false;
        }
        if (!this.entryGroup.equals(that.entryGroup)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are folded in declaration order with multiplier 31, and big adds 1231 when true
        // and 1237 when false. Example: sectionIndex 2 with big true gives 2*31=62, then
        // (1231+62)*31=40083, before placement, cells and entryGroup are folded in.
        int hash = this.sectionIndex;
        boolean hasBigCard = this.big;
        int hashValue = hash * 31;
        int n = hasBigCard ? 1231 : 1237;
        CardPlacement cardPlacement = this.placement;
        hashValue = (n + hashValue) * 31;
        hashValue = (cardPlacement.hashCode() + hashValue) * 31;
        List cellItems = this.cells;
        hashValue = (cellItems.hashCode() + hashValue) * 31;
        String group = this.entryGroup;
        hashValue = (group.hashCode() + hashValue);
        return hashValue;
    }

    @Override
    public final String toString() {
        return B.f.o(new StringBuilder("Cards(sectionIndex=").append(this.sectionIndex).append(", big=").append(this.big)
                .append(", placement=").append(this.placement).append(", cells=").append(this.cells).append(", entryGroup="), this.entryGroup, ")");
    }
}
