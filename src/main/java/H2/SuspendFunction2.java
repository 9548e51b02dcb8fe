package H2;

/** kotlin.jvm.functions.Function2 under the name the code uses. */
public interface SuspendFunction2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
