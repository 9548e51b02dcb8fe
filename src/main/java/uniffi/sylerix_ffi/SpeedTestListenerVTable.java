/*
 * Builds the speed test listener callback table once, during static class initialization. It is
 * built from the shared INSTANCE of each callback class, so every caller uses the same
 * SPEED_TEST_LISTENER_VTABLE.
 */
package uniffi.sylerix_ffi;

public abstract class SpeedTestListenerVTable {
    // Callback table handed to the native library for speed test listeners.
    public static final UniffiVTableCallbackInterfaceSpeedTestListener.UniffiByValue SPEED_TEST_LISTENER_VTABLE;

    static {
        uniffiCallbackInterfaceSpeedTestListener$uniffiFree free = uniffiCallbackInterfaceSpeedTestListener$uniffiFree.INSTANCE;
        uniffiCallbackInterfaceSpeedTestListener$uniffiClone clone = uniffiCallbackInterfaceSpeedTestListener$uniffiClone.INSTANCE;
        uniffiCallbackInterfaceSpeedTestListener$onProgress onProgress = uniffiCallbackInterfaceSpeedTestListener$onProgress.INSTANCE;
        uniffiCallbackInterfaceSpeedTestListener$onDone onDone = uniffiCallbackInterfaceSpeedTestListener$onDone.INSTANCE;
        // free and clone come first, then onProgress and onDone, in the order the constructor
        // takes them.
        SPEED_TEST_LISTENER_VTABLE = new UniffiVTableCallbackInterfaceSpeedTestListener.UniffiByValue(free, clone, onProgress, onDone);
    }
}
