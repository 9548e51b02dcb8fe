package app.tv.task;

import android.util.Base64;

import analytics.PlaybackSessions;
import app.media.loader.Allocator;
import function.Supplier;
import media.common.FrameProcessorFactory;
import state.LoadControl;

/**
 * Supplier with three modes: 0 builds a frame-processor factory via reflection, 1 a
 * {@link LoadControl} with fixed buffer durations, any other mode a random 12-byte id encoded
 * as Base64.
 */
public final class ComponentFactory implements Supplier {
    public final int mode;

    public ComponentFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                try {
                    // Loaded by name, so the effect library is needed only when mode 0 runs. Any
                    // reflection failure becomes an IllegalStateException.
                    Class<?> cls = Class.forName("androidx.media3.effect.DefaultVideoFrameProcessor$Factory$Builder");
                    Object builder = cls.getConstructor(null).newInstance(null);
                    Object factory = cls.getMethod("build", null).invoke(builder, null);
                    // Throws NullPointerException if build() returned null.
                    factory.getClass();
                    return (FrameProcessorFactory) factory;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            case 1:
                return new LoadControl(new Allocator(), 50000, 50000, 2500, 5000, -1);
            default:
                byte[] bytes = new byte[12];
                PlaybackSessions.random.nextBytes(bytes);
                // 12 bytes encode to exactly 16 characters with no padding. Flag 10 is URL_SAFE |
                // NO_WRAP.
                return Base64.encodeToString(bytes, 10);
        }
    }
}
