/*
 * Refers to an offline package by a single mutable episode id string.
 */
package uniffi.sylerix_player

public data class OfflinePackageRef (
    var `episodeId`: kotlin.String
) {
    companion object
}
