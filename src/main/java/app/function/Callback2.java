package app.function;

/** kotlin.jvm.functions.Function0 under the name the code uses (its other names for invoke hand on to it). */
public interface Callback2 extends kotlin.jvm.functions.Function0<Object> {
}
