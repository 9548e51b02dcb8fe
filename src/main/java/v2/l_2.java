package v2;

/** kotlin.Unit under the name the code uses. */
public final class l_2 {
	public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

	private l_2() {
	}
}
