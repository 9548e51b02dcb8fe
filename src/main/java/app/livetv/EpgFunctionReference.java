/*
 * Kotlin FunctionReferenceImpl subclass that passes all six constructor arguments to its
 * superclass unchanged.
 */
package app.livetv;

public final class EpgFunctionReference extends kotlin.jvm.internal.FunctionReferenceImpl implements kotlin.Function {
    public EpgFunctionReference(int i, Object obj, Class cls, String str, String str2, int i2) {
        super(i, obj, cls, str, str2, i2);
    }
}
