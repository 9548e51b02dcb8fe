/*
 * Abstract converter base with its own static CallbackConverter, also named errorFactory.
 */
package uniffi.sylerix_ffi;

import callback.CallbackConverter;

public abstract class AbstractTypeHolder implements FfiConverter {
    public static final CallbackConverter errorFactory = new CallbackConverter();
}
