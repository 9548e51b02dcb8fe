package values;

/** A boxed kotlin.UInt: the same thing as v2.i_2 under the name the converters use. */
public final class IntValue extends v2.i_2 {
	public final int value;

	public IntValue(int value) {
		super(value);
		this.value = value;
	}
}
