package app.detail

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

/** Blocking checks against the core for the profile screen (call them off the main thread). */
object ContentLoader {
    /** Whether private pages are unlocked now (IntCheckCoroutine; any failure counts as none). */
    @Suppress("UNCHECKED_CAST")
    fun hydrate(kind: Int): Boolean =
        runBlocking { (IntCheckCoroutine(kind, null) as suspend CoroutineScope.() -> Any?).invoke(this) } as Boolean
}
