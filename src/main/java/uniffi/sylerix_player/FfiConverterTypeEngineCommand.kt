package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * Each command is a 4-byte Int tag from 1 to 13, followed by that variant's fields. Read and write
 * must use the same tag and field order for every variant, because nothing else marks where fields
 * begin.
 */
public object FfiConverterTypeEngineCommand : FfiConverterRustBuffer<EngineCommand> {
    override fun read(buf: ByteBuffer): EngineCommand {
        // An unknown tag, including 0, throws, because the fields after it can't be located.
        return when(buf.getInt()) {
            // Open's seven fields follow the same order write uses: url, headers, startMs, aid,
            // sid, slate, gen.
            1 -> EngineCommand.Open(
                FfiConverterString.read(buf),
                FfiConverterMapStringString.read(buf),
                FfiConverterLong.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterULong.read(buf),
            )
            // Play, Pause and Release carry no fields, so nothing is read past the tag.
            2 -> EngineCommand.Play
            3 -> EngineCommand.Pause
            4 -> EngineCommand.SetMuted(
                FfiConverterBoolean.read(buf),
                )
            5 -> EngineCommand.SeekTo(
                FfiConverterLong.read(buf),
                )
            // The id string comes before the kind, matching write.
            6 -> EngineCommand.SetTrack(
                FfiConverterString.read(buf),
                FfiConverterTypeTrackKind.read(buf),
                )
            7 -> EngineCommand.SetSpeed(
                FfiConverterDouble.read(buf),
                )
            8 -> EngineCommand.SetSubDelay(
                FfiConverterLong.read(buf),
                )
            9 -> EngineCommand.SetAspect(
                FfiConverterString.read(buf),
                )
            10 -> EngineCommand.SetBufferGate(
                FfiConverterLong.read(buf),
                )
            11 -> EngineCommand.SetSurface(
                FfiConverterLong.read(buf),
                )
            12 -> EngineCommand.SetHwdec(
                FfiConverterBoolean.read(buf),
                )
            // Release is tag 13, the last one. A new variant needs the same new tag in read and
            // write, plus its size in allocationSize.
            13 -> EngineCommand.Release
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * The total must equal what write puts in the buffer: the 4-byte tag plus each field's size.
     * For example, SeekTo is 4 + 8 for its Long = 12 bytes, and Play is just 4.
     */
    override fun allocationSize(value: EngineCommand) = when(value) {
        is EngineCommand.Open -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.url)
            + FfiConverterMapStringString.allocationSize(value.headers)
            + FfiConverterLong.allocationSize(value.startMs)
            + FfiConverterOptionalString.allocationSize(value.aid)
            + FfiConverterOptionalString.allocationSize(value.sid)
            + FfiConverterBoolean.allocationSize(value.slate)
            + FfiConverterULong.allocationSize(value.gen)
        )
        is EngineCommand.Play -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is EngineCommand.Pause -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
        is EngineCommand.SetMuted -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterBoolean.allocationSize(value.v1)
        )
        is EngineCommand.SeekTo -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterLong.allocationSize(value.ms)
        )
        is EngineCommand.SetTrack -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.id)
            + FfiConverterTypeTrackKind.allocationSize(value.kind)
        )
        is EngineCommand.SetSpeed -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterDouble.allocationSize(value.speed)
        )
        is EngineCommand.SetSubDelay -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterLong.allocationSize(value.ms)
        )
        is EngineCommand.SetAspect -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterString.allocationSize(value.mode)
        )
        is EngineCommand.SetBufferGate -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterLong.allocationSize(value.targetMs)
        )
        is EngineCommand.SetSurface -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterLong.allocationSize(value.handle)
        )
        is EngineCommand.SetHwdec -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            + FfiConverterBoolean.allocationSize(value.hardware)
        )
        is EngineCommand.Release -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
        )
    }

    /**
     * The tag is written before the fields. The tag numbers here must stay in step with the cases
     * in read.
     */
    override fun write(value: EngineCommand, buf: ByteBuffer) {
        when(value) {
            is EngineCommand.Open -> {
                // The field order must match the Open case in read and its allocationSize sum.
                buf.putInt(1)
                FfiConverterString.write(value.url, buf)
                FfiConverterMapStringString.write(value.headers, buf)
                FfiConverterLong.write(value.startMs, buf)
                FfiConverterOptionalString.write(value.aid, buf)
                FfiConverterOptionalString.write(value.sid, buf)
                FfiConverterBoolean.write(value.slate, buf)
                FfiConverterULong.write(value.gen, buf)
                Unit
            }
            is EngineCommand.Play -> {
                buf.putInt(2)
                Unit
            }
            is EngineCommand.Pause -> {
                buf.putInt(3)
                Unit
            }
            is EngineCommand.SetMuted -> {
                buf.putInt(4)
                FfiConverterBoolean.write(value.v1, buf)
                Unit
            }
            is EngineCommand.SeekTo -> {
                buf.putInt(5)
                FfiConverterLong.write(value.ms, buf)
                Unit
            }
            is EngineCommand.SetTrack -> {
                buf.putInt(6)
                FfiConverterString.write(value.id, buf)
                FfiConverterTypeTrackKind.write(value.kind, buf)
                Unit
            }
            is EngineCommand.SetSpeed -> {
                buf.putInt(7)
                FfiConverterDouble.write(value.speed, buf)
                Unit
            }
            is EngineCommand.SetSubDelay -> {
                buf.putInt(8)
                FfiConverterLong.write(value.ms, buf)
                Unit
            }
            is EngineCommand.SetAspect -> {
                buf.putInt(9)
                FfiConverterString.write(value.mode, buf)
                Unit
            }
            is EngineCommand.SetBufferGate -> {
                buf.putInt(10)
                FfiConverterLong.write(value.targetMs, buf)
                Unit
            }
            is EngineCommand.SetSurface -> {
                buf.putInt(11)
                FfiConverterLong.write(value.handle, buf)
                Unit
            }
            is EngineCommand.SetHwdec -> {
                buf.putInt(12)
                FfiConverterBoolean.write(value.hardware, buf)
                Unit
            }
            is EngineCommand.Release -> {
                buf.putInt(13)
                Unit
            }
        }.let { /* this makes the `when` an expression, which ensures it is exhaustive */ }
    }


}
