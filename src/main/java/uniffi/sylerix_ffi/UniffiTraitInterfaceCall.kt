package uniffi.sylerix_ffi

/**
 * Runs an app-side callback for the native library. An exception does not cross into native
 * code: it sets the call status to 2 (unexpected error) with the message in error_buf.
 */
internal inline fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        callStatus.code = 2
        callStatus.error_buf = StringConverter.INSTANCE.lowerString(e.toString())
    }
}
