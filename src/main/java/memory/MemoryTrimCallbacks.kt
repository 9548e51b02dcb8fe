/*
 * Hands memory callbacks on to Glide. Trims pass the system's level on, and low memory clears
 * Glide's memory cache. Both do nothing while Core has no application context.
 */
package memory

import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.sylerix.Core
import com.bumptech.glide.Glide

/** Hands the system's memory pressure on to the image cache. */
class MemoryTrimCallbacks : ComponentCallbacks2 {
    override fun onTrimMemory(level: Int) {
        Core.appContext?.let { Glide.get(it).trimMemory(level) }
    }

    override fun onLowMemory() {
        Core.appContext?.let { Glide.get(it).clearMemory() }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {}
}
