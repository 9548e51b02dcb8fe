package uniffi.sylerix_ffi;

import app.player.ResultFactory;

/**
 * Holds a single shared ResultFactory, created once when the class loads.
 */
public abstract class AbstractPlaceholderConverter implements CleanType {
   public static final ResultFactory HOLDER = new ResultFactory(14);
}
