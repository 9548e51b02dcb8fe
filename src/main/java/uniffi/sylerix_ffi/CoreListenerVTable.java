/*
 * Holds a single static vtable, built once from the listener's free, clone and onEvent callback
 * instances, passed in that order.
 */
package uniffi.sylerix_ffi;

public abstract class CoreListenerVTable {
    public static final UniffiVTableCallbackInterfaceCoreListener.UniffiByValue vtable = new UniffiVTableCallbackInterfaceCoreListener.UniffiByValue(uniffiCallbackInterfaceCoreListener$uniffiFree.INSTANCE, uniffiCallbackInterfaceCoreListener$uniffiClone.INSTANCE, uniffiCallbackInterfaceCoreListener$onEvent.INSTANCE);
}
