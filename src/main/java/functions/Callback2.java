package functions;

/**
 * kotlin.jvm.functions.Function0 under the name the code uses. It is also an H2.a_2 (the same
 * Function0 under its short name), and its other names for invoke hand on to it.
 */
public interface Callback2 extends H2.a_2 {
	@Override
	Object invoke();

	@Override
	default Object g() { return invoke(); }

	default Object run() { return invoke(); }

	default Object call() { return invoke(); }

	default Object execute() { return invoke(); }

	default Object get() { return invoke(); }

	default Object resolve() { return invoke(); }
}
