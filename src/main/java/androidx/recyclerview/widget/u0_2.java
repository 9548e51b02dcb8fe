package androidx.recyclerview.widget;

import android.view.View;

/**
 * RecyclerView.ViewHolder under the name the code uses: a is its itemView and d() its adapter
 * position, so every u0_2 is a real ViewHolder.
 */
public abstract class u0_2 extends RecyclerView.ViewHolder {
	public final View a;

	public u0_2(View itemView) {
		super(itemView);
		this.a = itemView;
	}

	public final int d() { return getAdapterPosition(); }
}
