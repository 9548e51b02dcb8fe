/*
 * Converts lists of MediaTypeOption code and label pairs for the FFI boundary. The layout is a
 * 4-byte count followed by each option's code and then its label, both as length-prefixed UTF-8
 * strings. The sizing is public as computeSize so it can be called with a typed list.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.MediaTypeOption;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;
import text.DefaultCharsets;

/** FFI converter for lists of MediaTypeOption records. */
public final class StringPairListConverter implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Computes a worst-case size of 3 bytes per char plus a 4-byte prefix for each string. For
   * example, code "tv" and label "TV Shows" cost 10 + 28 = 38 bytes. The extra 4 is the option
   * count.
   */
  public long computeSize(List<MediaTypeOption> value) {
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(value));
    Iterator<MediaTypeOption> it = value.iterator();
    while (it.hasNext()) {
      MediaTypeOption next = it.next();
      long codeSize = next.code.length() * 3L + 4;
      Hashing.ByteBufferHelper.addSize(next.label.length() * 3L + 4 + codeSize, sizingList);
    }
    return com.bumptech.glide.c_2.M(sizingList) + 4;
  }

  @Override
  public long allocationSize_I7RO_PI(Object value) {
    return computeSize((List<MediaTypeOption>) value);
  }

  @Override
  public Object read(ByteBuffer buf) {
    int length = buf.getInt();
    ArrayList list = new ArrayList(length);
    for (int i = 0; i < length; i++) {
      // code comes before label on the wire, the same order write uses.
      int codeLength = buf.getInt();
      byte[] codeBytes = new byte[codeLength];
      buf.get(codeBytes);
      String code = new String(codeBytes, DefaultCharsets.UTF_8);
      int labelLength = buf.getInt();
      byte[] labelBytes = new byte[labelLength];
      String label = Hashing.ByteBufferHelper.readString(buf, labelBytes, labelBytes, DefaultCharsets.UTF_8);
      MediaTypeOption option = new MediaTypeOption();
      option.code = code;
      option.label = label;
      list.add(option);
    }
    return list;
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    // Writes each option's code before its label, matching read.
    Iterator it = Hashing.ByteBufferHelper.beginListWrite((List) value, "value", buf);
    while (it.hasNext()) {
      MediaTypeOption next = (MediaTypeOption) it.next();
      StringConverter.INSTANCE.writeString(next.code, buf);
      StringConverter.INSTANCE.writeString(next.label, buf);
    }
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final StringPairListConverter INSTANCE = new StringPairListConverter();
}
