package app.sylerix.data;

/**
 * The core event of variant 4, which carries no data.
 */
public final class ErrorVariantDefault extends CoreEvent {
    public static final ErrorVariantDefault INSTANCE = new ErrorVariantDefault();
}
