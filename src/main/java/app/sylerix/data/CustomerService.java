/*
 * Mutable pair of label and imageUrl strings; equals checks label first, then imageUrl, and
 * hashCode folds them in that same order. toString prefixes its output with CustomerServiceVs
 * rather than the class name.
 */
package app.sylerix.data;

import runtime.Intrinsics;

public final class CustomerService {

    public String label;

    public String imageUrl;

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CustomerService)) return false;
        CustomerService that = (CustomerService) other;

        if (!Intrinsics.areEqual(this.label, that.label)) return false;

        if (!Intrinsics.areEqual(this.imageUrl, that.imageUrl)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Order matters here: swapping the label and imageUrl values generally gives a different
        // hash.
        int result = this.label.hashCode();
        result = 31 * result + this.imageUrl.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        return "CustomerServiceVs(label=" + this.label + ", imageUrl=" + this.imageUrl + ")";
    }
}
