package uniffi.sylerix_player

/**
 * Why a local copy cannot be played.
 */
public enum class LocalFailureKind {
    /**
     * Entry order fixes the wire codes 1 through 12. Moving an entry changes them.
     */
    NOT_DOWNLOADED,
    DAMAGED,
    KEY_BUSY,
    KEY_LOST,
    RIGHTS_EXPIRED,
    CLOCK_LOCKED,
    MUST_GO_ONLINE,
    NOT_IN_LICENCE,
    REVOKED,
    WRONG_ACCOUNT,
    STORAGE,
    UNAVAILABLE;

    companion object
}
