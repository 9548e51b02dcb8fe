package androidx.recyclerview.widget;

/** RecyclerView.LayoutParams under the name the code uses. */
public class d0_2 extends RecyclerView.LayoutParams {
	public d0_2(int width, int height) {
		super(width, height);
	}
}
