/*
 * Converts a LaunchPolicy to and from a 4-byte int tag equal to its ordinal plus one.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.LaunchPolicy;
import java.nio.ByteBuffer;

public final class PolicyKindConverter implements FfiConverterType {
    public static final PolicyKindConverter INSTANCE = new PolicyKindConverter();

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return FfiConverterUtils.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        return 4L;
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        try {
            LaunchPolicy[] values = LaunchPolicy.values();
            int ordinal = byteBuffer.getInt();
            // Example: tag 2 maps to the constant with ordinal 1. Tag 0, or any tag past the last
            // constant, throws an IndexOutOfBoundsException that is rewrapped as a
            // RuntimeException.
            return values[ordinal - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        LaunchPolicy launchPolicy = (LaunchPolicy) obj;
        byteBuffer.putInt(launchPolicy.ordinal() + 1);
    }
}
