package base;

/** kotlin.Lazy under the name the code uses here: the same as app.common.LazyAsyncInflater. */
public final class LazyAsyncInflater extends app.common.LazyAsyncInflater {
	public LazyAsyncInflater(kotlin.jvm.functions.Function0 initializer) {
		super(initializer);
	}
}
