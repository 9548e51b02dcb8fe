package uniffi.sylerix_ffi;

import app.player.ResultFactory;

public abstract class AbstractTypeHolder implements FfiConverter {
    /**
     * A single factory is shared by every subclass and created once at class load.
     */
    public static final ResultFactory errorFactory = new ResultFactory(14);
}
