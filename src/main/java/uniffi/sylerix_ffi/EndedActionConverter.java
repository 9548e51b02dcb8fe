/*
 * Converts LoadCommand values to and from the byte layout used across the native boundary. Each
 * command starts with a 4-byte int tag: 1 for ReloadCommand, 2 for PlayEpisode and 3 for
 * RetryCommand. PlayEpisode adds its idx as a second int. allocationSize, read and write must
 * agree on these tags and sizes.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.LoadCommand;
import app.sylerix.data.PlayEpisode;
import app.sylerix.data.ReloadCommand;
import app.sylerix.data.RetryCommand;
import app.errors.IllegalCommandException;
import java.nio.ByteBuffer;

public final class EndedActionConverter implements FfiConverterType {
    public static final EndedActionConverter INSTANCE = new EndedActionConverter();

    @Override
    public Object lift(RustBuffer.ByValue rustBuffer) {
        return FfiConverterUtils.liftFromRustBuffer(this, rustBuffer);
    }

    /**
     * Example: PlayEpisode with idx 7 needs 8 bytes, which write emits as the ints 2 then 7. Any
     * other LoadCommand subclass throws IllegalCommandException.
     */
    @Override
    public long allocationSize_I7RO_PI(Object obj) {
        LoadCommand loadCommand = (LoadCommand) obj;
        if (loadCommand instanceof ReloadCommand) {
            return 4L;
        }
        if (loadCommand instanceof PlayEpisode) {
            // variant tag plus the episode index
            return 8L;
        }
        if (loadCommand instanceof RetryCommand) {
            return 4L;
        }
        throw new IllegalCommandException(0);
    }

    @Override
    public Object read(ByteBuffer byteBuffer) {
        int tag = byteBuffer.getInt();
        if (tag == 1) {
            return ReloadCommand.INSTANCE;
        }
        if (tag == 2) {
            return new PlayEpisode(byteBuffer.getInt());
        }
        // Any tag other than 1, 2 or 3, including 0, is rejected here rather than mapped to a
        // command.
        if (tag != 3) {
            throw new RuntimeException("invalid enum value, something is very wrong!!");
        }
        return RetryCommand.INSTANCE;
    }

    @Override
    public void write(Object obj, ByteBuffer byteBuffer) {
        LoadCommand loadCommand = (LoadCommand) obj;
        if (loadCommand instanceof ReloadCommand) {
            byteBuffer.putInt(1);
            return;
        }
        if (loadCommand instanceof PlayEpisode) {
            byteBuffer.putInt(2);
            byteBuffer.putInt(((PlayEpisode) loadCommand).idx);
        } else {
            if (!(loadCommand instanceof RetryCommand)) {
                throw new IllegalCommandException(0);
            }
            byteBuffer.putInt(3);
        }
    }
}
