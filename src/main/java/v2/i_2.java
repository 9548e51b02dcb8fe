package v2;

/**
 * kotlin.UInt boxed as the project's Java code boxes it (a nullable u32 from the native core): Java
 * source can't box a kotlin.UInt itself. The static member is UInt's toString.
 */
public class i_2 {
	public final int i;

	public i_2(int value) {
		this.i = value;
	}

	public static String a(int value) { return Integer.toUnsignedString(value); }

	@Override
	public boolean equals(Object other) {
		return other instanceof i_2 && ((i_2) other).i == i;
	}

	@Override
	public int hashCode() {
		return i;
	}

	@Override
	public String toString() {
		return a(i);
	}
}
