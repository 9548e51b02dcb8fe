package androidx.recyclerview.widget;

import android.view.ViewGroup;
import java.util.List;

/**
 * ListAdapter under the name the code uses: f/g/b/i are its onBindViewHolder, onCreateViewHolder,
 * getItemViewType and onViewAttachedToWindow, and a/l/m its getItemCount, getItem and submitList, so every
 * N_2 is a real ListAdapter.
 */
public abstract class N_2<T, VH extends u0_2> extends ListAdapter<T, VH> {
	protected N_2(DiffUtil.ItemCallback<T> diffCallback) {
		super(diffCallback);
	}

	protected N_2(AsyncDifferConfig<T> config) {
		super(config);
	}

	public abstract void f(VH holder, int position);

	public abstract VH g(ViewGroup parent, int viewType);

	public int b(int position) { return super.getItemViewType(position); }

	public void i(VH holder) { super.onViewAttachedToWindow(holder); }

	public final int a() { return getItemCount(); }

	public final T l(int position) { return getItem(position); }

	public final void m(List<T> list) { submitList(list); }

	@Override
	public final void onBindViewHolder(VH holder, int position) { f(holder, position); }

	@Override
	public final VH onCreateViewHolder(ViewGroup parent, int viewType) { return g(parent, viewType); }

	@Override
	public final int getItemViewType(int position) { return b(position); }

	@Override
	public final void onViewAttachedToWindow(VH holder) { i(holder); }
}
