package uniffi.sylerix_player

import java.nio.ByteBuffer

/**
 * Encodes each EngineEvent as a 4-byte Int variant tag followed by that variant's fields. read,
 * allocationSize and write must agree on every tag number and on the order of fields. If they
 * disagree, every value after the mismatch is misread.
 */
public object FfiConverterTypeEngineEvent : FfiConverterRustBuffer<EngineEvent> {
    override fun read(buf: ByteBuffer): EngineEvent {
        // Tags are numbered from 1. Each arm must consume exactly the fields that the matching
        // write arm emits, in the same order, so the buffer ends up positioned at the next value.
        // Any other tag, including 0, throws after the tag has already been consumed.
        return when(buf.getInt()) {
            1 -> EngineEvent.Ready(
                FfiConverterLong.read(buf),
                )
            2 -> EngineEvent.StateChanged(
                FfiConverterTypeEnginePlaybackState.read(buf),
                )
            3 -> EngineEvent.Position(
                FfiConverterLong.read(buf),
                )
            4 -> EngineEvent.Buffered(
                FfiConverterLong.read(buf),
                )
            // Width is read before height. Both are UInts, so swapping them would not fail; it
            // would silently transpose the size.
            5 -> EngineEvent.VideoSize(
                FfiConverterUInt.read(buf),
                FfiConverterUInt.read(buf),
                )
            6 -> EngineEvent.TrackList(
                FfiConverterSequenceTypeTrackVs.read(buf),
                )
            // The order is code, message, recoverable, gen. Two adjacent Strings mean a reordering
            // still decodes, but into the wrong fields.
            7 -> EngineEvent.Error(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterULong.read(buf),
                )
            8 -> EngineEvent.Ended(
                FfiConverterULong.read(buf),
                )
            9 -> EngineEvent.NetworkWarning(
                FfiConverterBoolean.read(buf),
                )
            // Tags 10 through 13 carry no payload, so only the 4-byte tag is consumed.
            10 -> EngineEvent.OpenTimeout
            11 -> EngineEvent.Frozen
            12 -> EngineEvent.DecodeBound
            13 -> EngineEvent.SourceFail
            // The order is deep, targetMs, heldProgressMs. The two Longs are indistinguishable on
            // the wire, so their order is the only thing that tells them apart.
            14 -> EngineEvent.GateState(
                FfiConverterBoolean.read(buf),
                FfiConverterLong.read(buf),
                FfiConverterLong.read(buf),
                )
            15 -> EngineEvent.PlaylistStale(
                FfiConverterBoolean.read(buf),
                )
            16 -> EngineEvent.SubtitleText(
                FfiConverterString.read(buf),
                )
            17 -> EngineEvent.MediaProbe(
                FfiConverterUInt.read(buf),
                FfiConverterSequenceString.read(buf),
                )
            18 -> EngineEvent.AvDesync(
                FfiConverterLong.read(buf),
                )
            19 -> EngineEvent.VideoHead(
                FfiConverterTypeVideoHead.read(buf),
                )
            // Four fields, read in the same order that write emits them for tag 20.
            20 -> EngineEvent.SourceHealth(
                FfiConverterTypeSourceHealth.read(buf),
                FfiConverterULong.read(buf),
                FfiConverterBoolean.read(buf),
                FfiConverterTypeSourceHealthOrigin.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Each result is 4 bytes for the Int tag plus the sizes of the variant's fields, and it must
     * equal what write emits for the same value. For example, OpenTimeout, Frozen, DecodeBound and
     * SourceFail are exactly 4, and VideoSize is 4 plus the sizes of w and h.
     */
    override fun allocationSize(value: EngineEvent): ULong = when(value) {
        is EngineEvent.Ready -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterLong.allocationSize(value.`durationMs`)
            )
        }
        is EngineEvent.StateChanged -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeEnginePlaybackState.allocationSize(value.`state`)
            )
        }
        is EngineEvent.Position -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterLong.allocationSize(value.`ms`)
            )
        }
        is EngineEvent.Buffered -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterLong.allocationSize(value.`ms`)
            )
        }
        is EngineEvent.VideoSize -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.`w`)
                + FfiConverterUInt.allocationSize(value.`h`)
            )
        }
        is EngineEvent.TrackList -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterSequenceTypeTrackVs.allocationSize(value.`tracks`)
            )
        }
        is EngineEvent.Error -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.`code`)
                + FfiConverterString.allocationSize(value.`message`)
                + FfiConverterBoolean.allocationSize(value.`recoverable`)
                + FfiConverterULong.allocationSize(value.`gen`)
            )
        }
        is EngineEvent.Ended -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterULong.allocationSize(value.`gen`)
            )
        }
        is EngineEvent.NetworkWarning -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterBoolean.allocationSize(value.`insufficient`)
            )
        }
        is EngineEvent.OpenTimeout -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is EngineEvent.Frozen -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is EngineEvent.DecodeBound -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is EngineEvent.SourceFail -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is EngineEvent.GateState -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterBoolean.allocationSize(value.`deep`)
                + FfiConverterLong.allocationSize(value.`targetMs`)
                + FfiConverterLong.allocationSize(value.`heldProgressMs`)
            )
        }
        is EngineEvent.PlaylistStale -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterBoolean.allocationSize(value.`suspect`)
            )
        }
        is EngineEvent.SubtitleText -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.`text`)
            )
        }
        is EngineEvent.MediaProbe -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterUInt.allocationSize(value.`audioTracks`)
                + FfiConverterSequenceString.allocationSize(value.`langs`)
            )
        }
        is EngineEvent.AvDesync -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterLong.allocationSize(value.`avsyncMs`)
            )
        }
        is EngineEvent.VideoHead -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeVideoHead.allocationSize(value.`head`)
            )
        }
        is EngineEvent.SourceHealth -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeSourceHealth.allocationSize(value.`state`)
                + FfiConverterULong.allocationSize(value.`targetDurMs`)
                + FfiConverterBoolean.allocationSize(value.`badPayloadDominant`)
                + FfiConverterTypeSourceHealthOrigin.allocationSize(value.`origin`)
            )
        }
    }

    /**
     * The tag goes first so that read can choose the variant before touching any field. A new
     * variant needs an arm here, in allocationSize, and in read under the next unused tag.
     */
    override fun write(value: EngineEvent, buf: ByteBuffer) {
        when(value) {
            is EngineEvent.Ready -> {
                buf.putInt(1)
                FfiConverterLong.write(value.`durationMs`, buf)
                Unit
            }
            is EngineEvent.StateChanged -> {
                buf.putInt(2)
                FfiConverterTypeEnginePlaybackState.write(value.`state`, buf)
                Unit
            }
            is EngineEvent.Position -> {
                buf.putInt(3)
                FfiConverterLong.write(value.`ms`, buf)
                Unit
            }
            is EngineEvent.Buffered -> {
                buf.putInt(4)
                FfiConverterLong.write(value.`ms`, buf)
                Unit
            }
            is EngineEvent.VideoSize -> {
                // The tag must be 5 to match read, with w written before h.
                buf.putInt(5)
                FfiConverterUInt.write(value.`w`, buf)
                FfiConverterUInt.write(value.`h`, buf)
                Unit
            }
            is EngineEvent.TrackList -> {
                buf.putInt(6)
                FfiConverterSequenceTypeTrackVs.write(value.`tracks`, buf)
                Unit
            }
            is EngineEvent.Error -> {
                // The tag must be 7 to match read. The field order code, message, recoverable, gen
                // must match read exactly.
                buf.putInt(7)
                FfiConverterString.write(value.`code`, buf)
                FfiConverterString.write(value.`message`, buf)
                FfiConverterBoolean.write(value.`recoverable`, buf)
                FfiConverterULong.write(value.`gen`, buf)
                Unit
            }
            is EngineEvent.Ended -> {
                buf.putInt(8)
                FfiConverterULong.write(value.`gen`, buf)
                Unit
            }
            is EngineEvent.NetworkWarning -> {
                buf.putInt(9)
                FfiConverterBoolean.write(value.`insufficient`, buf)
                Unit
            }
            is EngineEvent.OpenTimeout -> {
                buf.putInt(10)
                Unit
            }
            is EngineEvent.Frozen -> {
                buf.putInt(11)
                Unit
            }
            is EngineEvent.DecodeBound -> {
                buf.putInt(12)
                Unit
            }
            is EngineEvent.SourceFail -> {
                buf.putInt(13)
                Unit
            }
            is EngineEvent.GateState -> {
                // The tag must be 14. The order deep, targetMs, heldProgressMs must match read,
                // since the two Longs cannot be told apart once written.
                buf.putInt(14)
                FfiConverterBoolean.write(value.`deep`, buf)
                FfiConverterLong.write(value.`targetMs`, buf)
                FfiConverterLong.write(value.`heldProgressMs`, buf)
                Unit
            }
            is EngineEvent.PlaylistStale -> {
                buf.putInt(15)
                FfiConverterBoolean.write(value.`suspect`, buf)
                Unit
            }
            is EngineEvent.SubtitleText -> {
                buf.putInt(16)
                FfiConverterString.write(value.`text`, buf)
                Unit
            }
            is EngineEvent.MediaProbe -> {
                buf.putInt(17)
                FfiConverterUInt.write(value.`audioTracks`, buf)
                FfiConverterSequenceString.write(value.`langs`, buf)
                Unit
            }
            is EngineEvent.AvDesync -> {
                buf.putInt(18)
                FfiConverterLong.write(value.`avsyncMs`, buf)
                Unit
            }
            is EngineEvent.VideoHead -> {
                buf.putInt(19)
                FfiConverterTypeVideoHead.write(value.`head`, buf)
                Unit
            }
            is EngineEvent.SourceHealth -> {
                // The tag must be 20. The order state, targetDurMs, badPayloadDominant, origin
                // must match read.
                buf.putInt(20)
                FfiConverterTypeSourceHealth.write(value.`state`, buf)
                FfiConverterULong.write(value.`targetDurMs`, buf)
                FfiConverterBoolean.write(value.`badPayloadDominant`, buf)
                FfiConverterTypeSourceHealthOrigin.write(value.`origin`, buf)
                Unit
            }
        }
    }
}
