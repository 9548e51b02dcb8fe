/*
 * Converts SpeedTestResult records to and from a flat byte layout for the FFI boundary. The layout
 * is an 8-byte mbps double, a 4-byte sample count followed by that many 8-byte doubles, a flag
 * byte with an optional tagged failure, and then the info section. allocationSize_I7RO_PI
 * estimates the bytes write will need, and read rebuilds a record in the same field order. Because
 * nothing in the bytes names a field, the three methods must change together or every later field
 * is decoded from the wrong position.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.EpgEmptyState;
import app.sylerix.data.EpgErrorState;
import app.sylerix.data.EpgIdleState;
import app.sylerix.data.EpgLoadingState;
import app.sylerix.data.EpgState;
import app.sylerix.data.HttpError;
import app.sylerix.data.SpeedTestInfo;
import app.sylerix.data.SpeedTestResult;
import app.errors.IllegalCommandException;
import collections.CollectionSizing;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import numbers.SizedItem;

/** FFI converter for SpeedTestResult records. */
public final class ComplexRecordConverter implements FfiConverterType {
  @Override
  public Object lift(RustBuffer.ByValue value) {
    return FfiConverterUtils.liftFromRustBuffer(this, value);
  }

  /**
   * Adds up the size of each part in the order write emits them. The sample entries are collected
   * in sizingList, and the failure and info sections are counted separately.
   */
  @Override
  public long allocationSize_I7RO_PI(Object value) {
    SpeedTestResult result = (SpeedTestResult) value;
    List samples = result.samples;
    ArrayList<SizedItem> sizingList = new ArrayList<SizedItem>(CollectionSizing.capacityOf(samples));
    Iterator it = samples.iterator();
    while (it.hasNext()) {
      ((Number) it.next()).doubleValue();
      sizingList.add(new SizedItem(8L));
    }
    // The 12 covers the 8-byte mbps double and the 4-byte sample count that write puts before the
    // samples.
    long totalSize = com.bumptech.glide.c_2.M(sizingList) + 12;
    EpgState failure = result.failure;
    // A null failure costs only its single flag byte.
    long failureSize = 1;
    if (failure != null) {
      // 0 marks a variant without a known size
      long variantSize = failure instanceof EpgIdleState ? 4L :
              (failure instanceof HttpError ? 6L :
              ((failure instanceof EpgLoadingState) || (failure instanceof EpgEmptyState) || (failure instanceof EpgErrorState)) ? 4L :
              0L);
      // Any EpgState subtype not listed above stops the sizing with an exception instead of being
      // counted as zero bytes.
      if (variantSize == 0) {
        throw new IllegalCommandException(0);
      }
      // Unit variants are a 4-byte tag, and HttpError adds its 2-byte short to that tag. With the
      // presence byte added, an HttpError failure costs 6 + 1 = 7 bytes.
      failureSize = variantSize + 1;
    }
    long infoSize = totalSize + failureSize;
    SpeedTestInfo info = result.info;
    // A null info still takes one byte, and the trailing 1 in the sum below is that same byte.
    // Inside the sum, asn costs 1 when absent or 5 when present.
    if (info == null) {
      infoSize += 1;
    } else {
      infoSize +=
              OptionalStringConverter.INSTANCE.sizeOf(info.ip) +
              OptionalStringConverter.INSTANCE.sizeOf(info.isp) +
              (info.asn == null ? 1 : 5) +
              OptionalStringConverter.INSTANCE.sizeOf(info.country) +
              OptionalStringConverter.INSTANCE.sizeOf(info.region) +
              OptionalStringConverter.INSTANCE.sizeOf(info.city) +
              OptionalStringConverter.INSTANCE.sizeOf(info.colo) +
              OptionalStringConverter.INSTANCE.sizeOf(info.httpProtocol) +
              1;
    }
    return infoSize;
  }

  @Override
  public Object read(ByteBuffer buf) {
    // Fields are consumed strictly in write order, so reading one out of turn shifts every field
    // after it.
    double mbps = buf.getDouble();
    int samplesCount = buf.getInt();
    ArrayList samples = new ArrayList(samplesCount);
    for (int i = 0; i < samplesCount; i++) {
      samples.add(Double.valueOf(buf.getDouble()));
    }
    EpgState failure;
    // A zero flag means no failure, and any other flag value is treated as present.
    if (buf.get() == 0) {
      failure = null;
    } else {
      // Tags 1 to 5 map to the five EpgState variants. Only tag 2 carries a payload, a 2-byte
      // status read as a short.
      int variant = buf.getInt();
      if (variant == 1) {
        failure = EpgIdleState.INSTANCE;
      } else if (variant == 2) {
        failure = new HttpError(buf.getShort());
      } else if (variant == 3) {
        failure = EpgLoadingState.INSTANCE;
      } else if (variant == 4) {
        failure = EpgEmptyState.INSTANCE;
      } else if (variant == 5) {
        failure = EpgErrorState.INSTANCE;
      } else {
        throw new RuntimeException("invalid enum value, something is very wrong!!");
      }
    }
    // The info section is decoded by DetailConverter, the same converter write uses for it.
    SpeedTestInfo info = DetailConverter.INSTANCE.read(buf);
    SpeedTestResult result = new SpeedTestResult();
    result.mbps = mbps;
    result.samples = samples;
    result.failure = failure;
    result.info = info;
    return result;
  }

  /**
   * Emits the fields in the order read expects. The sample count comes from the list size, so the
   * count and the doubles that follow it always agree.
   */
  @Override
  public void write(Object value, ByteBuffer buf) {
    SpeedTestResult result = (SpeedTestResult) value;
    buf.putDouble(result.mbps);
    List samples = result.samples;
    buf.putInt(samples.size());
    Iterator it = samples.iterator();
    while (it.hasNext()) {
      buf.putDouble(((Number) it.next()).doubleValue());
    }
    EpgState failure = result.failure;
    if (failure == null) {
      buf.put((byte) 0);
    } else {
      buf.put((byte) 1);
      // The failure's tag and payload come from StatusEnumConverter, so its tags must match the 1
      // to 5 mapping in read.
      StatusEnumConverter.INSTANCE.writeValue(failure, buf);
    }
    DetailConverter.INSTANCE.writeRecord(result.info, buf);
  }

  /**
   * Shared instance. The converter holds no fields, so one object serves every call.
   */
  public static final ComplexRecordConverter INSTANCE = new ComplexRecordConverter();
}
