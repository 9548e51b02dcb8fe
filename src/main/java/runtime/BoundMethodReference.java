package runtime;

/** kotlin.jvm.internal.FunctionReferenceImpl (a bound function reference) under the name the code uses. */
public abstract class BoundMethodReference extends kotlin.jvm.internal.FunctionReferenceImpl {
	public BoundMethodReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
		super(arity, receiver, owner, name, signature, flags);
	}
}
