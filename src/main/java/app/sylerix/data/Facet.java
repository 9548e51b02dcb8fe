/*
 * Mutable filter group made of a kind, a name, a multi-select flag and a list of FilterOption.
 * equals calls String.equals and ArrayList.equals on this object's fields, so a null kind, name or
 * options throws NullPointerException. Two lists match only when they hold equal options in the
 * same order.
 */
package app.sylerix.data;

import java.util.ArrayList;

public final class Facet {
    public String kind;
    public String name;
    public boolean multiSelect;
    public ArrayList<FilterOption> options;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Facet)) {
            return false;
        }
        Facet facet = (Facet) obj;
        String str = facet.kind;
        if (!this.kind.equals(str)) {
            return false;
        }
        if (!this.name.equals(facet.name)) {
            return false;
        }
        if (this.multiSelect != facet.multiSelect) {
            return false;
        }
        if (!this.options.equals(facet.options)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // The boolean adds 1231 when true and 1237 when false, the same values Boolean.hashCode
        // uses.
        return this.options.hashCode() + ((B.f.h(this.kind.hashCode() * 31, 31, this.name) + (this.multiSelect ? 1231 : 1237)) * 31);
    }

    public final String toString() {
        return "FacetVs(kind=" + this.kind + ", name=" + this.name + ", multiSelect=" + this.multiSelect + ", options=" + this.options + ")";
    }
}
