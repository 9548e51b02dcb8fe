package H2;

/** kotlin.jvm.functions.Function0 under the name the code uses: g() is its invoke, so every Callback2 is a real kotlin.jvm.functions.Function0. */
public interface Callback2 extends kotlin.jvm.functions.Function0<Object> {
	Object g();

	@Override
	default Object invoke() { return g(); }
}
