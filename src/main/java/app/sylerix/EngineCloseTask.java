/*
 * Runnable that shuts down and closes, or opens, a native player engine. Kinds 0 and 1 both call
 * shutdown and then close; any other kind calls open. No Throwable from these calls leaves run.
 */
package app.sylerix;

import android.content.ContextWrapper;

import dev.melsavia.tv.PlayerActivity;

import java.util.List;

public final class EngineCloseTask implements Runnable {
    public final int kind;
    public final uniffi.sylerix_ffi.PlayerController engine;

    /**
     * The context wrapper is not kept; only the engine and kind are.
     */
    public EngineCloseTask(ContextWrapper contextWrapper, uniffi.sylerix_ffi.PlayerController playerEngine, int kind) {
        this.kind = kind;
        this.engine = playerEngine;
    }

    @Override
    public final void run() {
        uniffi.sylerix_ffi.PlayerController playerEngine = this.engine;
        switch (this.kind) {
            case 0:
                // Separate try blocks mean a throw from shutdown is caught and close still runs.
                try {
                    playerEngine.shutdown();
                } catch (Throwable th) {
                    com.bumptech.glide.c_2.g(th);
                }
                try {
                    playerEngine.close();
                    break;
                } catch (Throwable th2) {
                    com.bumptech.glide.c_2.g(th2);
                    break;
                }
            case 1:
                try {
                    playerEngine.shutdown();
                } catch (Throwable th3) {
                    com.bumptech.glide.c_2.g(th3);
                }
                try {
                    playerEngine.close();
                    break;
                } catch (Throwable th4) {
                    com.bumptech.glide.c_2.g(th4);
                    break;
                }
            default:
                List list = PlayerActivity.registryEntries;
                try {
                    playerEngine.open();
                    break;
                } catch (Throwable th5) {
                    com.bumptech.glide.c_2.g(th5);
                    break;
                }
        }
    }
}
