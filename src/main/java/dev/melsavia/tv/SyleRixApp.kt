package dev.melsavia.tv

import android.app.LocaleManager
import O2.o_2
import android.os.Build
import android.os.LocaleList
import memory.MemoryTrimCallbacks
import app.sylerix.TabsSupplier
import app.sylerix.AppLanguage
import app.sylerix.TenantIdentity
import app.sylerix.Core
import app.sylerix.DisplayScales
import app.sylerix.PlayerFactoryProvider
import app.sylerix.MainThreadHolder

import android.app.Application
import android.content.Context
import android.content.res.Resources

import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.load.model.GlideUrl
import java.io.InputStream

/** Application that scales display metrics to the screen height and initializes [Core]. */
internal class SyleRixApp : Application() {

    /**
     * Runs [Application.onCreate], then hands [PlayerFactoryProvider] to the image loader's
     * model loader registry in place of its URL loaders; the registry tears the replaced
     * factories down and clears the loader cache.
     */
    fun clearCaches() {
        super.onCreate()
        Glide.get(this).registry.replace(GlideUrl::class.java, InputStream::class.java, PlayerFactoryProvider())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // The scale is stored before the first applyDisplayScale call below, which reads it.
        c_2.d = DisplayScales.getDisplayScale(base)
        // Capture this process's base density (before any scale applied), then apply.
        val metrics = resources.displayMetrics
        // Capture only once, because later metrics already carry the applied scale and would
        // compound it.
        if (!c_2.a) {
            val density = metrics.density
            // A zero density is not stored, so scaling stays off until a positive density is seen.
            if (density > 0f) {
                c_2.b = density
                // When scaledDensity is not positive, the font ratio falls back to 1.
                c_2.c = metrics.scaledDensity.takeIf { it > 0f } ?: metrics.density
                c_2.a = true
            }
        }
        applyDisplayScale(resources)
    }

    /**
     * Every resources lookup gets rescaled, so values reset by the system are corrected again.
     */
    override fun getResources(): Resources = applyDisplayScale(super.getResources())

    override fun onCreate() {
        // This must stay first and be the only super.onCreate call, since clearCaches makes that
        // call itself.
        clearCaches()
        // Install the language resolved for this context.
        if (Build.VERSION.SDK_INT >= 33) getSystemService(LocaleManager::class.java).setApplicationLocales(
            LocaleList.forLanguageTags(
                AppLanguage.resolveLanguageTag(this),
            ),
        )
        registerComponentCallbacks(MemoryTrimCallbacks())
        val widthPixels =
            resources.displayMetrics.widthPixels
        Core.init(
            this,
            // Comma-separated config sources; each entry is trimmed and blank ones are dropped.
            TenantIdentity(
                "https://mirror-one.example/sources/latest,https://mirror-two.example/sources/latest,https://mirror-three.example/sources/latest"
                    .split(",")
                    .map { it.trim() }
                    .filterTo(ArrayList()) { it.isNotEmpty() },
            ),
            o_2(2),
            TabsSupplier(this, 0),
            TabsSupplier(this, 1),
        )
        // Touch the object so its initializer runs.
        MainThreadHolder.NONE
    }

    companion object {
        /**
         * Once the base density is captured, sets the density so the screen height spans
         * 540 units times the display scale, keeping the base font-to-density ratio.
         */
        private fun applyDisplayScale(resources: Resources): Resources {
            val metrics = resources.displayMetrics
            val scale = c_2.d
            if (c_2.a) {
                val heightPixels = metrics.heightPixels
                if (heightPixels > 0) {
                    // Example: 1080 px height at scale 1 gives density 2.0 and densityDpi 320; at
                    // scale 1.25 it gives 2.5.
                    val density = heightPixels / 540f * scale
                    // Example: base density 2.0 and base scaledDensity 2.4 give a ratio of 1.2, so
                    // density 2.0 yields 2.4.
                    val scaledDensity = (if (c_2.b > 0f) c_2.c / c_2.b else 1f) * density
                    val densityDpi = (160f * density).toInt()
                    metrics.density = density
                    metrics.scaledDensity = scaledDensity
                    metrics.densityDpi = densityDpi
                }
            }
            return resources
        }
    }
}
