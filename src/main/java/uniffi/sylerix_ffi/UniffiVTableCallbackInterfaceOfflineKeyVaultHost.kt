/*
 * JNA struct mirroring a native table of seven callbacks: free and clone, plus five slots typed by
 * the Method0 to Method4 interfaces. Every slot defaults to null. uniffiSetValue copies each slot
 * from another instance, and UniffiByValue is the same layout marked Structure.ByValue so it can
 * be passed by value.
 */
package uniffi.sylerix_ffi

import com.sun.jna.Structure

/**
 * This order fixes the struct layout, so adding or reordering a slot needs the same change here,
 * in the constructor, in uniffiSetValue and in UniffiByValue.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "createKey", "wrap", "unwrap", "deleteKey", "keyLevel")
internal open class UniffiVTableCallbackInterfaceOfflineKeyVaultHost(
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    @JvmField internal var `uniffiClone`: UniffiCallbackInterfaceClone? = null,
    @JvmField internal var `createKey`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod0? = null,
    @JvmField internal var `wrap`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod1? = null,
    @JvmField internal var `unwrap`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod2? = null,
    @JvmField internal var `deleteKey`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod3? = null,
    @JvmField internal var `keyLevel`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod4? = null,
) : Structure() {
    /**
     * Copies only the references, so both structs then share the same callback objects.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceOfflineKeyVaultHost) {
        `uniffiFree` = other.`uniffiFree`
        `uniffiClone` = other.`uniffiClone`
        `createKey` = other.`createKey`
        `wrap` = other.`wrap`
        `unwrap` = other.`unwrap`
        `deleteKey` = other.`deleteKey`
        `keyLevel` = other.`keyLevel`
    }

    /**
     * Passes its arguments positionally to the parent constructor, so their order must follow the
     * parent's parameter list.
     */
    class UniffiByValue(
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
        `uniffiClone`: UniffiCallbackInterfaceClone? = null,
        `createKey`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod0? = null,
        `wrap`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod1? = null,
        `unwrap`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod2? = null,
        `deleteKey`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod3? = null,
        `keyLevel`: UniffiCallbackInterfaceOfflineKeyVaultHostMethod4? = null,
    ) : UniffiVTableCallbackInterfaceOfflineKeyVaultHost(
        `uniffiFree`,
        `uniffiClone`,
        `createKey`,
        `wrap`,
        `unwrap`,
        `deleteKey`,
        `keyLevel`,
    ), Structure.ByValue
}
