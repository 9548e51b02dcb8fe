package dev.melsavia.tv

import android.view.Surface

/** JNI bindings that attach, detach and size the native video surface. */
internal object SurfaceBridge {
    @Volatile private var loaded = false

    @Synchronized
    fun ensureLoaded() {
        // Checked inside the lock, so concurrent callers load the libraries only once.
        if (loaded) return

        // Each library is loaded best-effort; a failure is ignored.
        for (name in
            listOf("c++_shared", "avutil", "swresample", "swscale", "avcodec", "avformat", "mpv", "hysteria2")) {
            runCatching {
                System.loadLibrary(name)
            }
        }
        runCatching { System.loadLibrary("sylerix_ffi") }
        // Set even when loads fail, so failures are never retried.
        loaded = true
    }

    external fun nativeAttachSurface(surface: Surface)

    external fun nativeSetSurfaceSize(width: Int, height: Int)

    external fun nativeDetachSurface(surface: Surface)
}
