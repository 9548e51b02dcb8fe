package H2;

/** kotlin.jvm.functions.Function1 under the name the code uses: b(x) is its invoke, so every l_2 is a real kotlin.jvm.functions.Function1. */
public interface l_2 extends kotlin.jvm.functions.Function1<Object, Object> {
	Object b(Object value);

	@Override
	default Object invoke(Object value) { return b(value); }
}
