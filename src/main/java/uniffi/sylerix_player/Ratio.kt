/*
 * Enumerates three ratio options, SOURCE, R16X9 and R4X3, with an empty companion.
 */
package uniffi.sylerix_player

enum class Ratio {
    SOURCE,
    R16X9,
    R4X3;
    companion object
}
