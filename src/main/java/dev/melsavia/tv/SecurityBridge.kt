package dev.melsavia.tv

import android.content.Context

/**
 * A call fails with UnsatisfiedLinkError unless a loaded library exports nativeAttest.
 */
internal object SecurityBridge {
    /** Native attestation check for [ctx]. */
    external fun nativeAttest(ctx: Context): Boolean
}
