package v2;

/**
 * kotlin.ULong boxed as the project's Java code boxes it (sizes added to lists and summed): Java
 * source can't box a kotlin.ULong itself. The static members are ULong's hashCode and toString.
 */
public class j {
	public final long value;

	public j(long value) {
		this.value = value;
	}

	public static int a(long value) { return Long.hashCode(value); }

	public static String b(long value) { return Long.toUnsignedString(value); }

	@Override
	public boolean equals(Object other) {
		return other instanceof j && ((j) other).value == value;
	}

	@Override
	public int hashCode() {
		return a(value);
	}

	@Override
	public String toString() {
		return b(value);
	}
}
