package numbers;

/** A boxed kotlin.ULong size: the same thing as v2.j under the name the converters use. */
public final class SizedItem extends v2.j {
	public SizedItem(long value) {
		super(value);
	}
}
