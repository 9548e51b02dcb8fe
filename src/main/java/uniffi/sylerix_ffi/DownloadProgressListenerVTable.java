/*
 * Builds the download progress callback table once, during static class initialization. It is
 * built from the shared INSTANCE of each callback class, so every user of DOWNLOAD_PROGRESS_VTABLE
 * sees the same table.
 */
package uniffi.sylerix_ffi;

public abstract class DownloadProgressListenerVTable {
    // Callback table handed to the native library for download progress listeners.
    public static final UniffiVTableCallbackInterfaceDownloadProgressListener.UniffiByValue DOWNLOAD_PROGRESS_VTABLE;

    static {
        uniffiCallbackInterfaceDownloadProgressListener$uniffiFree free = uniffiCallbackInterfaceDownloadProgressListener$uniffiFree.INSTANCE;
        uniffiCallbackInterfaceDownloadProgressListener$uniffiClone clone = uniffiCallbackInterfaceDownloadProgressListener$uniffiClone.INSTANCE;
        uniffiCallbackInterfaceDownloadProgressListener$onProgress onProgress = uniffiCallbackInterfaceDownloadProgressListener$onProgress.INSTANCE;
        // The free and clone callbacks are passed before onProgress, in the order the constructor
        // takes them.
        DOWNLOAD_PROGRESS_VTABLE = new UniffiVTableCallbackInterfaceDownloadProgressListener.UniffiByValue(free, clone, onProgress);
    }
}
