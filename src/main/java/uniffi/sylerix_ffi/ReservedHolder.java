/*
 * Final class that declares no members and has no behavior.
 */
package uniffi.sylerix_ffi;

public final class ReservedHolder {
}
