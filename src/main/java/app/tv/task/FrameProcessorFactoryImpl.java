package app.tv.task;

import media.common.FrameProcessorFactory;

import java.io.Serializable;

/** Checks at class initialisation whether a {@link ComponentFactory} is {@code Serializable}. */
public final class FrameProcessorFactoryImpl implements FrameProcessorFactory {
    static {
        // The result is discarded. Constructing ComponentFactory(0) runs no reflection until get()
        // is called.
        boolean serializable = (Object) new ComponentFactory(0) instanceof Serializable;
    }
}
