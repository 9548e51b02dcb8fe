/*
 * Builds the player listener callback table once, during static class initialization. It uses the
 * shared INSTANCE of each callback class, so PLAYER_LISTENER_VTABLE is a single table reused by
 * every caller.
 */
package uniffi.sylerix_ffi;

public abstract class PlayerListenerVTable {
    // Callback table handed to the native library for player listeners.
    public static final UniffiVTableCallbackInterfacePlayerListener.UniffiByValue PLAYER_LISTENER_VTABLE;

    static {
        uniffiCallbackInterfacePlayerListener$uniffiFree free = uniffiCallbackInterfacePlayerListener$uniffiFree.INSTANCE;
        uniffiCallbackInterfacePlayerListener$uniffiClone clone = uniffiCallbackInterfacePlayerListener$uniffiClone.INSTANCE;
        uniffiCallbackInterfacePlayerListener$onViewState onViewState = uniffiCallbackInterfacePlayerListener$onViewState.INSTANCE;
        uniffiCallbackInterfacePlayerListener$onEngineCommand onEngineCommand = uniffiCallbackInterfacePlayerListener$onEngineCommand.INSTANCE;
        // free and clone come first, then onViewState and onEngineCommand, in the constructor's
        // parameter order.
        PLAYER_LISTENER_VTABLE = new UniffiVTableCallbackInterfacePlayerListener.UniffiByValue(free, clone, onViewState, onEngineCommand);
    }
}
