package H2;

/** kotlin.jvm.functions.Function2 under the name the code uses: k(a, b) is its invoke, so every p_2 is a real kotlin.jvm.functions.Function2. */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
	Object k(Object first, Object second);

	@Override
	default Object invoke(Object first, Object second) { return k(first, second); }
}
