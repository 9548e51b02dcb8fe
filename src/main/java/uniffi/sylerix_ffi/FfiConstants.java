package uniffi.sylerix_ffi;

import app.player.ResultFactory;

public abstract class FfiConstants implements FfiConverter {
    /**
     * One shared instance, created when the class is first loaded.
     */
    public static final ResultFactory ERROR_HANDLER = new ResultFactory(14);
}
