package v2;

/** kotlin.Unit under the name the code uses. */
public final class Unit {
	public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

	private Unit() {
	}
}
