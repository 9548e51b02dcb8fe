/*
 * Holds a group id, a name and a read-only list of entries as a metadata entry that can be
 * compared, hashed, printed and written to an Android Parcel. The Parcel constructor must read the
 * fields back in exactly the order writeToParcel writes them: group id, name, entry count, then
 * each entry.
 */
package app.hls;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import media.common.MetadataBuilder;
import media.common.MetadataEntry;
import media.common.TrackFormat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HlsTrackMetadataEntry implements MetadataEntry {

  public static final Parcelable.Creator<HlsTrackMetadataEntry> CREATOR =
      new creators.HlsEntryCreator(25);
  public final String groupId;
  public final String name;
  public final List entries;

  public HlsTrackMetadataEntry(String groupId, String name, List list) {
    this.groupId = groupId;
    this.name = name;
    // The list is copied before it is wrapped, so later changes to the caller's list do not show
    // here; a null list throws when the copy is made.
    this.entries = Collections.unmodifiableList(new ArrayList<>(list));
  }

  @Override
  public final void populateMediaMetadata(MetadataBuilder builder) {}

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // An exact class match is required rather than instanceof, and TextUtils.equals treats two
    // null strings as equal.
    if (o != null && HlsTrackMetadataEntry.class == o.getClass()) {
      HlsTrackMetadataEntry entry = (HlsTrackMetadataEntry) o;
      return TextUtils.equals(this.groupId, entry.groupId)
          && TextUtils.equals(this.name, entry.name)
          && this.entries.equals(entry.entries);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    // Null strings count as 0, so with both null the result is (0*31+0)*31 = 0 and the hash equals
    // entries.hashCode(), which is 1 for an empty list.
    int result = (this.groupId != null ? this.groupId.hashCode() : 0) * 31;
    result = (result + (this.name != null ? this.name.hashCode() : 0)) * 31;
    return this.entries.hashCode() + result;
  }

  @Override
  public final String toString() {
    StringBuilder sb = new StringBuilder("HlsTrackMetadataEntry");
    String str = this.groupId;
    // Only a non-null groupId adds the bracketed part; a null groupId prints the bare class name
    // even when name is set.
    return sb.append(
            str != null
                ? Hashing.ByteBufferHelper.appendAll(
                    new StringBuilder(" [").append(str).append(", "), this.name, "]")
                : "")
        .toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(this.groupId);
    parcel.writeString(this.name);
    List list = this.entries;
    int size = list.size();
    parcel.writeInt(size);
    for (int i2 = 0; i2 < size; i2++) {
      // Each entry must be Parcelable or this cast throws, and the reading constructor further
      // expects every entry to be a VariantEntry.
      parcel.writeParcelable((Parcelable) list.get(i2), 0);
    }
  }

  public HlsTrackMetadataEntry(Parcel p) {
    this.groupId = p.readString();
    this.name = p.readString();
    int readInt = p.readInt();
    ArrayList arrayList = new ArrayList(readInt);
    for (int i = 0; i < readInt; i++) {
      // The cast throws if the parcel holds a Parcelable of another type.
      arrayList.add(
          (VariantEntry) p.readParcelable(VariantEntry.class.getClassLoader()));
    }
    this.entries = Collections.unmodifiableList(arrayList);
  }

  @Override
  public final int describeContents() {
    return 0;
  }

  @Override
  public final TrackFormat getWrappedFormat() {
    return null;
  }

  @Override
  public final byte[] getWrappedBytes() {
    return null;
  }
}
