package app.common;

/** kotlin.Lazy (what lazy {} makes) under the name the code uses: it hands on to kotlin.LazyKt.lazy. */
public class LazyAsyncInflater implements kotlin.Lazy<Object> {
	private final kotlin.Lazy<Object> lazy;

	@SuppressWarnings("unchecked")
	public LazyAsyncInflater(kotlin.jvm.functions.Function0 initializer) {
		this.lazy = kotlin.LazyKt.lazy(initializer);
	}

	@Override
	public Object getValue() { return lazy.getValue(); }

	@Override
	public boolean isInitialized() { return lazy.isInitialized(); }
}
