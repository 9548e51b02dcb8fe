package functions;

/** kotlin.jvm.functions.Function0 under the name the code uses (its other names for invoke hand on to it). */
public interface Callback2 extends kotlin.jvm.functions.Function0<Object> {
	default Object run() { return invoke(); }

	default Object call() { return invoke(); }

	default Object execute() { return invoke(); }

	default Object get() { return invoke(); }

	default Object resolve() { return invoke(); }
}
