/*
 * Exposes NONE as zero; initializing the class also builds a Handler on the main looper.
 */
package app.sylerix;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHolder {
    public static final int NONE;

    static {
        NONE = 0;
        new Handler(Looper.getMainLooper());
    }
}
