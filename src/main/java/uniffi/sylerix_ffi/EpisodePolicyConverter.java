/*
 * Converts an EpisodeLaunch, made of a LaunchPolicy and an optional explicit episode id, to and
 * from bytes. The policy goes first as an int tag equal to its ordinal plus one. A presence byte
 * follows, and when the id is set, read expects an int length and then the encoded bytes.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.EpisodeLaunch;
import app.sylerix.data.LaunchPolicy;
import helpers.ByteBufferHelper;
import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class EpisodePolicyConverter implements FfiConverterType {
    public static final EpisodePolicyConverter INSTANCE = new EpisodePolicyConverter();

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return FfiConverterUtils.liftFromRustBuffer(this, rustBuffer);
    }

    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        EpisodeLaunch episodeLaunch = (EpisodeLaunch) obj;
        String str = episodeLaunch.explicitEpisodeId;
        // Reserves 4 bytes for the policy tag plus one presence byte, and when the id is set, 4
        // more bytes for its length and three bytes per char. Example: id "abc" gives 4 + 9 + 5 =
        // 18 bytes, and a null id gives 5.
        return 4L + (str == null ? 1L : str.length() * 3L + 5L);
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        LaunchPolicy launchPolicy = null;
        try {
            LaunchPolicy[] values = LaunchPolicy.values();
            int ordinal = byteBuffer.getInt();
            launchPolicy = values[ordinal - 1];
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException("invalid enum value, something is very wrong!!", e);
        }
        // The byte is sign-extended into an int, and any nonzero value means an id follows.
        int present = byteBuffer.get();
        String str = null;
        if (present != 0) {
            int length = byteBuffer.getInt();
            byte[] bArr = new byte[length];
            byteBuffer.get(bArr);
            str = new String(bArr, N2.a_2.a);
        }
        EpisodeLaunch episodeLaunch = new EpisodeLaunch();
        episodeLaunch.policy = launchPolicy;
        episodeLaunch.explicitEpisodeId = str;
        return episodeLaunch;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        EpisodeLaunch episodeLaunch = (EpisodeLaunch) obj;
        byteBuffer.putInt(episodeLaunch.policy.ordinal() + 1);
        String str = episodeLaunch.explicitEpisodeId;
        if (str == null) {
            // A null id is written as the single byte 0 with nothing after it.
            byteBuffer.put((byte) 0);
        } else {
            byteBuffer.put((byte) 1);
            ByteBuffer encoded = ByteBufferHelper.encodeString(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, str, "run(...)");
            ByteBufferHelper.copyInto(encoded, byteBuffer, encoded);
        }
    }
}
