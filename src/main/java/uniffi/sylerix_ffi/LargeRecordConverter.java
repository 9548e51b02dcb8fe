/*
 * Converts TenantSettings records for the FFI boundary as a fixed sequence of strings, string
 * lists, optional strings and one-byte booleans. allocationSize_I7RO_PI adds an upper bound for
 * each field, read decodes the fields in sequence into a new TenantSettings, and write emits them
 * in that same sequence. Nothing in the byte stream names the fields. Adding, removing or
 * reordering a field therefore means changing all three methods at the same position.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.CustomerService;
import app.sylerix.data.TenantSettings;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;
import text.DefaultCharsets;

/** FFI converter for TenantSettings records. */
public final class LargeRecordConverter implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Each string is bounded at 3 bytes per UTF-16 char plus a 4-byte length prefix. For example, an
   * auth method "sms" is counted as 3*3 + 4 = 13 bytes.
   */
  @Override
  public long allocationSize_I7RO_PI(Object value) {
    TenantSettings settings = (TenantSettings) value;
    long nameSize = StringConverter.INSTANCE.allocationSizeOfString(settings.name);
    List authMethods = settings.authMethods;
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(authMethods));
    Iterator it = authMethods.iterator();
    while (it.hasNext()) {
      String next = (String) it.next();
      Hashing.ByteBufferHelper.addSize(next.length() * 3L + 4, sizingList);
    }
    // one byte for deviceLoginEnabled
    long size = com.bumptech.glide.c_2.M(sizingList) + 4 + nameSize + 1;
    // codeTakeoverPolicy, then one byte for showCodeExpiry
    size = Hashing.ByteBufferHelper.addStringSize(StringConverter.INSTANCE, settings.codeTakeoverPolicy, size, 1L);
    // Optional strings are sized by OptionalStringConverter, matching the writeOptionalString
    // calls in write.
    size = OptionalStringConverter.INSTANCE.sizeOf(settings.splashVideoUrl) + size;
    size = OptionalStringConverter.INSTANCE.sizeOf(settings.splashImageUrl) + size;
    size = OptionalStringConverter.INSTANCE.sizeOf(settings.splashPortraitVideoUrl) + size;
    // three bytes for showSearch, showHistory and showProfileMyContent
    size = OptionalStringConverter.INSTANCE.sizeOf(settings.splashPortraitImageUrl) + size + 3;
    // launchPageCode, then one byte for launchAutoplay
    size = Hashing.ByteBufferHelper.addStringSize(StringConverter.INSTANCE, settings.launchPageCode, size, 1L);
    size = StringConverter.INSTANCE.allocationSizeOfString(settings.uiVariant) + size;
    // customerService is sized by StringRecordListConverter, while read and write handle its
    // count, label and imageUrl inline. Both descriptions of that layout must stay in agreement.
    size = StringRecordListConverter.INSTANCE.computeSize(settings.customerService) + size;
    return StringConverter.INSTANCE.allocationSizeOfString(settings.customerServiceDisplay) + size;
  }

  @Override
  public Object read(ByteBuffer buf) {
    // Each value is decoded into a local first and copied into the record only after the last
    // field has been read.
    String name = StringConverter.INSTANCE.read(buf);
    int authCount = buf.getInt();
    ArrayList authMethods = new ArrayList(authCount);
    for (int i = 0; i < authCount; i++) {
      // Auth methods are decoded inline: a 4-byte byte length, then that many UTF-8 bytes.
      byte[] methodBytes = new byte[buf.getInt()];
      buf.get(methodBytes);
      authMethods.add(new String(methodBytes, DefaultCharsets.UTF_8));
    }
    // Booleans are single bytes, written as 1 or 0 by write and decoded here by BooleanConverter.
    boolean deviceLoginEnabled = BooleanConverter.INSTANCE.read(buf);
    String codeTakeoverPolicy = StringConverter.INSTANCE.read(buf);
    boolean showCodeExpiry = BooleanConverter.INSTANCE.read(buf);
    String splashVideoUrl = OptionalStringConverter.INSTANCE.read(buf);
    String splashImageUrl = OptionalStringConverter.INSTANCE.read(buf);
    String splashPortraitVideoUrl = OptionalStringConverter.INSTANCE.read(buf);
    String splashPortraitImageUrl = OptionalStringConverter.INSTANCE.read(buf);
    boolean showSearch = BooleanConverter.INSTANCE.read(buf);
    boolean showHistory = BooleanConverter.INSTANCE.read(buf);
    boolean showProfileMyContent = BooleanConverter.INSTANCE.read(buf);
    String launchPageCode = StringConverter.INSTANCE.read(buf);
    boolean launchAutoplay = BooleanConverter.INSTANCE.read(buf);
    String uiVariant = StringConverter.INSTANCE.read(buf);
    // Customer service entries are a 4-byte count followed by label and imageUrl pairs. Each is a
    // length-prefixed UTF-8 string, with the label first.
    int customerServiceCount = buf.getInt();
    ArrayList customerService = new ArrayList(customerServiceCount);
    for (int i = 0; i < customerServiceCount; i++) {
      byte[] labelBytes = new byte[buf.getInt()];
      buf.get(labelBytes);
      String label = new String(labelBytes, DefaultCharsets.UTF_8);
      // The imageUrl array is sized from its length prefix and passed to
      // Hashing.ByteBufferHelper.readString, which returns the decoded string.
      byte[] imageUrlBytes = new byte[buf.getInt()];
      String imageUrl = Hashing.ByteBufferHelper.readString(buf, imageUrlBytes, imageUrlBytes, DefaultCharsets.UTF_8);
      CustomerService entry = new CustomerService();
      entry.label = label;
      entry.imageUrl = imageUrl;
      customerService.add(entry);
    }
    String customerServiceDisplay = StringConverter.INSTANCE.read(buf);
    // The record is built only after its whole section of the buffer has been consumed. A buffer
    // that runs short throws from a get call before any TenantSettings exists.
    TenantSettings settings = new TenantSettings();
    settings.name = name;
    settings.authMethods = authMethods;
    settings.deviceLoginEnabled = deviceLoginEnabled;
    settings.codeTakeoverPolicy = codeTakeoverPolicy;
    settings.showCodeExpiry = showCodeExpiry;
    settings.splashVideoUrl = splashVideoUrl;
    settings.splashImageUrl = splashImageUrl;
    settings.splashPortraitVideoUrl = splashPortraitVideoUrl;
    settings.splashPortraitImageUrl = splashPortraitImageUrl;
    settings.showSearch = showSearch;
    settings.showHistory = showHistory;
    settings.showProfileMyContent = showProfileMyContent;
    settings.launchPageCode = launchPageCode;
    settings.launchAutoplay = launchAutoplay;
    settings.uiVariant = uiVariant;
    settings.customerService = customerService;
    settings.customerServiceDisplay = customerServiceDisplay;
    return settings;
  }

  /**
   * Writes the fields in exactly the order read decodes them, with each boolean as a single 1 or 0
   * byte.
   */
  @Override
  public void write(Object value, ByteBuffer buf) {
    TenantSettings settings = (TenantSettings) value;
    StringConverter.INSTANCE.writeString(settings.name, buf);
    List authMethods = settings.authMethods;
    // The count goes first so read can size its list before reading the elements.
    buf.putInt(authMethods.size());
    Iterator it = authMethods.iterator();
    while (it.hasNext()) {
      String next = (String) it.next();
      // Each auth method is encoded to UTF-8 with CodingErrorAction.REPORT passed for coding
      // errors. The encoded buffer is then copied into buf by putBuffer.
      ByteBuffer encoded = Hashing.ByteBufferHelper.encodeString(DefaultCharsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, next, "run(...)");
      Hashing.ByteBufferHelper.putBuffer(encoded, buf, encoded);
    }
    buf.put(settings.deviceLoginEnabled ? (byte) 1 : (byte) 0);
    StringConverter.INSTANCE.writeString(settings.codeTakeoverPolicy, buf);
    buf.put(settings.showCodeExpiry ? (byte) 1 : (byte) 0);
    OptionalStringConverter.INSTANCE.writeOptionalString(settings.splashVideoUrl, buf);
    OptionalStringConverter.INSTANCE.writeOptionalString(settings.splashImageUrl, buf);
    OptionalStringConverter.INSTANCE.writeOptionalString(settings.splashPortraitVideoUrl, buf);
    OptionalStringConverter.INSTANCE.writeOptionalString(settings.splashPortraitImageUrl, buf);
    buf.put(settings.showSearch ? (byte) 1 : (byte) 0);
    buf.put(settings.showHistory ? (byte) 1 : (byte) 0);
    buf.put(settings.showProfileMyContent ? (byte) 1 : (byte) 0);
    StringConverter.INSTANCE.writeString(settings.launchPageCode, buf);
    buf.put(settings.launchAutoplay ? (byte) 1 : (byte) 0);
    StringConverter.INSTANCE.writeString(settings.uiVariant, buf);
    List customerService = settings.customerService;
    // The entry count comes first, then each entry's label before its imageUrl, the order read
    // decodes them in.
    buf.putInt(customerService.size());
    Iterator it2 = customerService.iterator();
    while (it2.hasNext()) {
      CustomerService next = (CustomerService) it2.next();
      StringConverter.INSTANCE.writeString(next.label, buf);
      StringConverter.INSTANCE.writeString(next.imageUrl, buf);
    }
    StringConverter.INSTANCE.writeString(settings.customerServiceDisplay, buf);
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final LargeRecordConverter INSTANCE = new LargeRecordConverter();
}
