package dev.melsavia.tv

/**
 * JNI bindings for the two embedded hysteria2 roles: 0 = primary, 1 = fallback.
 */
internal object Hy2Bridge {
    /**
     * Values for the role argument of the native calls.
     */
    const val ROLE_PRIMARY = 0
    const val ROLE_FALLBACK = 1

    /** Applies [server]/[auth]/[sni] to a role. */
    external fun nativeApplyRole(role: Int, server: String, auth: String, sni: String)

    /** Local proxy port of a role. */
    external fun nativeProxyPort(role: Int): Int

    /**
     * Returns an Int, not a Boolean.
     */
    external fun nativeIsRunning(role: Int): Int

    /** Wire byte counters (received, sent). */
    external fun nativeWireRx(): Long

    external fun nativeWireTx(): Long

    /**
     * Stops every role, not a single one.
     */
    external fun nativeStopAll()
}
