/*
 * Mutable filter choice with a code, a display name and a default flag; equality covers all three
 * fields, checked in that order.
 */
package app.sylerix.data;

public final class FilterOption {
    public String code;
    public String name;
    public boolean isDefault;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FilterOption)) {
            return false;
        }
        FilterOption filterOption = (FilterOption) obj;
        String str = filterOption.code;
        if (!I2.i_2.a(this.code, str)) {
            return false;
        }
        if (!I2.i_2.a(this.name, filterOption.name)) {
            return false;
        }
        if (this.isDefault != filterOption.isDefault) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // code is dereferenced directly, so a null code throws NullPointerException here;
        // isDefault adds 1231 when true and 1237 when false.
        return B.f.h(this.code.hashCode() * 31, 31, this.name) + (this.isDefault ? 1231 : 1237);
    }

    public final String toString() {
        return "FilterOptionVs(code=" + this.code + ", name=" + this.name + ", isDefault=" + this.isDefault + ")";
    }
}
