/*
 * Immutable value for one live channel: id, title, number, logo, group and a dvr flag. Equality,
 * hashing and the text form all cover the same six fields, so two instances built from equal
 * values behave as one entry in sets and maps.
 */
package app.livetv;

import app.checks.Checks;
import app.hash.ByteBufferHelper;

public final class Channel {
    public final boolean dvr;
    public final String group;
    public final String id;
    public final String logo;
    public final String title;
    public final int number;

    /**
     * The four string arguments go through Checks.checkParam before any field is set; the number
     * and dvr flag are stored as given, so any int is accepted, including zero and negative
     * values.
     */
    public Channel(String id, String title, int i, String logo, String group, boolean z) {
        Checks.checkParam("id", id);
        Checks.checkParam("title", title);
        Checks.checkParam("logo", logo);
        Checks.checkParam("group", group);
        this.id = id;
        this.title = title;
        this.number = i;
        this.logo = logo;
        this.group = group;
        this.dvr = z;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Channel)) {
            return false;
        }
        Channel other = (Channel) obj;
        if (!Checks.equal(this.id, other.id)) {
            return false;
        }
        if (!Checks.equal(this.title, other.title)) {
            return false;
        }
        if (this.number != other.number) {
            return false;
        }
        if (!Checks.equal(this.logo, other.logo)) {
            return false;
        }
        if (!Checks.equal(this.group, other.group)) {
            return false;
        }
        return this.dvr == other.dvr;
    }

    @Override
    public final int hashCode() {
        // Combines the fields through hashStep in the same order that equals compares them,
        // keeping equal channels on equal hashes; the boolean term uses 1231 for true and 1237 for
        // false, the values Boolean.hashCode uses.
        return ByteBufferHelper.hashStep(ByteBufferHelper.hashStep((ByteBufferHelper.hashStep(this.id.hashCode() * 31, 31, this.title) + this.number) * 31, 31, this.logo), 31, this.group) + (this.dvr ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "Ch(id=" + this.id + ", title=" + this.title + ", number=" + this.number + ", logo=" + this.logo + ", group=" + this.group + ", dvr=" + this.dvr + ")";
    }
}
