package app.common.functions;

/** kotlin.jvm.functions.Function1 under the name the code uses (its other names for invoke hand on to it). */
public interface Factory extends kotlin.jvm.functions.Function1<Object, Object> {
}
