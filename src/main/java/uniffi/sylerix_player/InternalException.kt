/*
 * An Exception subclass that carries only a message and adds nothing else.
 */
package uniffi.sylerix_player

class InternalException(message: String) : Exception(message)
