/*
 * Converts TenantConfig records for the FFI boundary. The layout is appId, a counted list of
 * config URLs, six required strings, an optional sourceSlatePath, one liveFailureSlate byte, and
 * an optional dnsMode. read decodes the fields in that order and passes them positionally to the
 * TenantConfig constructor, so the constructor's argument order is part of the layout contract
 * too.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.TenantConfig;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;
import text.DefaultCharsets;

/** FFI converter for TenantConfig records. */
public final class MultiFieldRecordConverter implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Computes a worst-case size. Each string costs 3 bytes per char plus a 4-byte length prefix, an
   * optional string adds one flag byte, the 4 is the URL count, and the lone 1 is
   * liveFailureSlate. For example, sourceSlatePath "/a" costs 2*3 + 5 = 11 bytes, and a null
   * sourceSlatePath costs 1.
   */
  @Override
  public long allocationSize_I7RO_PI(Object value) {
    TenantConfig config = (TenantConfig) value;
    List configUrls = config.configUrls;
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(configUrls));
    Iterator it = configUrls.iterator();
    while (it.hasNext()) {
      String next = (String) it.next();
      Hashing.ByteBufferHelper.addSize(next.length() * 3L + 4, sizingList);
    }
    return com.bumptech.glide.c_2.M(sizingList) + 4 +
            StringConverter.INSTANCE.allocationSizeOfString(config.appId) +
            StringConverter.INSTANCE.allocationSizeOfString(config.fallbackApiBase) +
            StringConverter.INSTANCE.allocationSizeOfString(config.deviceId) +
            StringConverter.INSTANCE.allocationSizeOfString(config.cacheDir) +
            StringConverter.INSTANCE.allocationSizeOfString(config.dataDir) +
            StringConverter.INSTANCE.allocationSizeOfString(config.clientType) +
            StringConverter.INSTANCE.allocationSizeOfString(config.versionName) +
            (config.sourceSlatePath == null ? 1 : config.sourceSlatePath.length() * 3L + 5) +
            1 +
            (config.dnsMode == null ? 1 : config.dnsMode.length() * 3L + 5);
  }

  @Override
  public Object read(ByteBuffer buf) {
    String appId = StringConverter.INSTANCE.read(buf);
    // The URLs are a 4-byte count, then each URL as a length-prefixed run of UTF-8 bytes decoded
    // inline.
    int urlsCount = buf.getInt();
    ArrayList urls = new ArrayList(urlsCount);
    for (int i = 0; i < urlsCount; i++) {
      byte[] urlBytes = new byte[buf.getInt()];
      buf.get(urlBytes);
      urls.add(new String(urlBytes, DefaultCharsets.UTF_8));
    }
    String fallbackApiBase = StringConverter.INSTANCE.read(buf);
    String deviceId = StringConverter.INSTANCE.read(buf);
    String cacheDir = StringConverter.INSTANCE.read(buf);
    String dataDir = StringConverter.INSTANCE.read(buf);
    String clientType = StringConverter.INSTANCE.read(buf);
    String versionName = StringConverter.INSTANCE.read(buf);
    String sourceSlatePath = null;
    // Optional strings are read inline here. A zero flag leaves the value null, and any other flag
    // is followed by a length and that many bytes. write uses OptionalStringConverter for these
    // same fields.
    if (buf.get() != 0) {
      byte[] slateBytes = new byte[buf.getInt()];
      buf.get(slateBytes);
      sourceSlatePath = new String(slateBytes, DefaultCharsets.UTF_8);
    }
    // Any nonzero byte reads as true, although write emits only 1 or 0.
    boolean liveFailureSlate = buf.get() != 0;
    String dnsMode = null;
    if (buf.get() != 0) {
      byte[] dnsBytes = new byte[buf.getInt()];
      buf.get(dnsBytes);
      dnsMode = new String(dnsBytes, DefaultCharsets.UTF_8);
    }
    // The arguments are positional and seven of them are Strings, so swapping two of them still
    // compiles but fills the wrong fields.
    return new TenantConfig(appId, urls, fallbackApiBase, deviceId, cacheDir, dataDir, clientType, versionName, sourceSlatePath, liveFailureSlate, dnsMode);
  }

  @Override
  public void write(Object value, ByteBuffer buf) {
    TenantConfig config = (TenantConfig) value;
    StringConverter.INSTANCE.writeString(config.appId, buf);
    List configUrls = config.configUrls;
    // The count goes first so read can size its URL list before reading the elements.
    buf.putInt(configUrls.size());
    Iterator it = configUrls.iterator();
    while (it.hasNext()) {
      String next = (String) it.next();
      // Each URL is encoded to UTF-8 with CodingErrorAction.REPORT passed for coding errors, then
      // copied into buf by putBuffer.
      ByteBuffer encoded = Hashing.ByteBufferHelper.encodeString(DefaultCharsets.UTF_8.newEncoder(), CodingErrorAction.REPORT, next, "run(...)");
      Hashing.ByteBufferHelper.putBuffer(encoded, buf, encoded);
    }
    StringConverter.INSTANCE.writeString(config.fallbackApiBase, buf);
    StringConverter.INSTANCE.writeString(config.deviceId, buf);
    StringConverter.INSTANCE.writeString(config.cacheDir, buf);
    StringConverter.INSTANCE.writeString(config.dataDir, buf);
    StringConverter.INSTANCE.writeString(config.clientType, buf);
    StringConverter.INSTANCE.writeString(config.versionName, buf);
    OptionalStringConverter.INSTANCE.writeOptionalString(config.sourceSlatePath, buf);
    // liveFailureSlate sits between the two optional strings, which is where read expects it.
    buf.put(config.liveFailureSlate ? (byte) 1 : (byte) 0);
    OptionalStringConverter.INSTANCE.writeOptionalString(config.dnsMode, buf);
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final MultiFieldRecordConverter INSTANCE = new MultiFieldRecordConverter();
}
