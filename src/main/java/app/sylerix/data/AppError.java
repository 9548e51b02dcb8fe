/*
 * Abstract Exception base for app errors, sharing one static ErrorLifter.
 */
package app.sylerix.data;

import uniffi.sylerix_ffi.ErrorLifter;

public abstract class AppError extends Exception {

    public static final ErrorLifter UNKNOWN = new ErrorLifter();
}
