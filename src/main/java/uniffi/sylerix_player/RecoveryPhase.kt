/*
 * Enumerates four recovery phases, and declaration order fixes each constant's ordinal.
 */
package uniffi.sylerix_player

enum class RecoveryPhase {
    WAITING,
    TRYING_ALTERNATE,
    CDN_FALLBACK,
    AUTO_SKIP;
    companion object
}
