/*
 * TextVariant subtype wrapping one URL string; its equality and hash depend on url alone.
 */
package app.sylerix.data;

public final class Url extends TextVariant {
    public final String url;

    public Url(String url) {
        this.url = url;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Url)) {
            return false;
        }
        Url other = (Url) obj;
        if (!I2.i_2.a(this.url, other.url)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Dereferences url directly, so a Url built with a null url throws NullPointerException
        // here.
        return this.url.hashCode();
    }

    public final String toString() {
        return B.f.o(new StringBuilder("Url(url="), this.url, ")");
    }
}
