/*
 * Turns each AppError subtype into a 4-byte tag from 1 to 6 plus its string fields, and back
 * again. A string field is written as a 4-byte byte count followed by the encoded bytes, while
 * BlankError and UnknownError carry only the tag. allocationSize_I7RO_PI gives an upper bound
 * before writing, and read undoes write, so tag numbers and field order must match across the
 * three methods. A subtype outside the six makes allocationSize_I7RO_PI and write throw E1.F_2,
 * and an unknown tag makes read throw.
 */
package uniffi.sylerix_ffi;

import app.sylerix.data.AppError;
import app.sylerix.data.BlankError;
import app.sylerix.data.DetailedError;
import app.sylerix.data.ErrorWithCode;
import app.sylerix.data.InfoError;
import app.sylerix.data.MessageError;
import app.sylerix.data.UnknownError;
import Hashing.ByteBufferHelper;

import java.nio.ByteBuffer;
import java.nio.charset.CodingErrorAction;

public final class ErrorConverter implements FfiConverterType {
    /**
     * The converter holds no state, so this one instance can be shared.
     */
    public static final ErrorConverter INSTANCE = new ErrorConverter();

    /**
     * Decoding is delegated to FfiConverterUtils.liftFromRustBuffer with this converter, and the
     * result is cast to AppError.
     */
    @Override
    public final Object lift(RustBuffer.ByValue value) {
        return (AppError) FfiConverterUtils.liftFromRustBuffer(this, value);
    }

    /**
     * This is an upper bound, not an exact size, because every char is budgeted three bytes:
     * MessageError("hi") gives 2 * 3 + 8 = 14, that is the tag, the length prefix and six bytes.
     */
    @Override
    public final long allocationSize_I7RO_PI(Object value) {
        AppError error = (AppError) value;
        I2.i_2.e("value", error);
        long jAllocationSize;
        if (error instanceof DetailedError) {
            String str = ((DetailedError) error).msg;
            I2.i_2.e("value", str);
            jAllocationSize = (long) str.length();
        } else if (error instanceof InfoError) {
            String str2 = ((InfoError) error).msg;
            I2.i_2.e("value", str2);
            jAllocationSize = (long) str2.length();
        } else if (error instanceof BlankError) {
            return 4;
        } else if (error instanceof MessageError) {
            String str3 = ((MessageError) error).msg;
            I2.i_2.e("value", str3);
            jAllocationSize = (long) str3.length();
        } else if (error instanceof ErrorWithCode) {
            ErrorWithCode errorWithCode = (ErrorWithCode) error;
            String str4 = errorWithCode.code;
            I2.i_2.e("value", str4);
            // The code's term carries the 4-byte tag as well as its own prefix, so it adds 8 while
            // the message adds only 4; code "E7" and message "bad" give 14 + 13 = 27.
            long jLength = ((long) str4.length()) * 3 + 8;
            String str5 = errorWithCode.msg;
            I2.i_2.e("value", str5);
            return ((long) str5.length()) * 3 + 4 + jLength;
        } else {
            // Only UnknownError gets past this check, and it needs just the tag.
            if (!(error instanceof UnknownError)) {
                throw new E1.F_2(0);
            }
            return 4;
        }
        // Tag and length prefix plus up to three UTF-8 bytes per char.
        return jAllocationSize * 3 + 8;
    }

    @Override
    public final Object read(ByteBuffer buf) {
        AppError error;
        // These tag values must match the putInt calls in write.
        int i = buf.getInt();
        if (i == 1) {
            // The message is read as an int byte count, then that many bytes, decoded with the
            // same charset write encodes with.
            byte[] bArr = new byte[buf.getInt()];
            buf.get(bArr);
            error = new DetailedError(new String(bArr, N2.a_2.a));
        } else if (i == 2) {
            byte[] bArr2 = new byte[buf.getInt()];
            buf.get(bArr2);
            error = new InfoError(new String(bArr2, N2.a_2.a));
        } else if (i == 3) {
            error = new BlankError();
        } else if (i == 4) {
            byte[] bArr3 = new byte[buf.getInt()];
            buf.get(bArr3);
            error = new MessageError(new String(bArr3, N2.a_2.a));
        } else if (i == 5) {
            byte[] bArr4 = new byte[buf.getInt()];
            buf.get(bArr4);
            String str = new String(bArr4, N2.a_2.a);
            // The message follows the code and is read through ByteBufferHelper.readString into an
            // array sized by the second prefix.
            byte[] bArr5 = new byte[buf.getInt()];
            error = new ErrorWithCode(str, ByteBufferHelper.readString(buf, bArr5, bArr5, N2.a_2.a));
        } else {
            // A tag of 0, a negative tag or one above 6 ends here.
            if (i != 6) {
                throw new RuntimeException("invalid error enum value, something is very wrong!!");
            }
            error = new UnknownError();
        }
        return error;
    }

    @Override
    public final void write(Object value, ByteBuffer buf) {
        AppError error = (AppError) value;
        I2.i_2.e("value", error);
        if (error instanceof DetailedError) {
            buf.putInt(1);
            String msg = ((DetailedError) error).msg;
            I2.i_2.e("value", msg);
            ByteBuffer byteBuffer = ByteBufferHelper.encode(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, msg, "run(...)");
            ByteBufferHelper.writeBuffer(byteBuffer, buf, byteBuffer);
            return;
        }
        if (error instanceof InfoError) {
            buf.putInt(2);
            String msg2 = ((InfoError) error).msg;
            I2.i_2.e("value", msg2);
            ByteBuffer byteBuffer2 = ByteBufferHelper.encode(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, msg2, "run(...)");
            ByteBufferHelper.writeBuffer(byteBuffer2, buf, byteBuffer2);
            return;
        }
        if (error instanceof BlankError) {
            buf.putInt(3);
            return;
        }
        if (error instanceof MessageError) {
            buf.putInt(4);
            String msg3 = ((MessageError) error).msg;
            I2.i_2.e("value", msg3);
            ByteBuffer byteBuffer3 = ByteBufferHelper.encode(N2.a_2.a.newEncoder(), CodingErrorAction.REPORT, msg3, "run(...)");
            ByteBufferHelper.writeBuffer(byteBuffer3, buf, byteBuffer3);
            return;
        }
        if (error instanceof ErrorWithCode) {
            // Code goes before message because read takes the first string as the code.
            buf.putInt(5);
            StringConverter.INSTANCE.writeString(((ErrorWithCode) error).code, buf);
            StringConverter.INSTANCE.writeString(((ErrorWithCode) error).msg, buf);
        } else {
            // Other subtypes throw E1.F_2, as in allocationSize_I7RO_PI.
            if (!(error instanceof UnknownError)) {
                throw new E1.F_2(0);
            }
            buf.putInt(6);
        }
    }
}
