package C1;

import android.content.res.Resources;
import com.mingming.tv.leanback.R;

/** An R8-merged class of the project's text colours, under the name the code uses. */
public final class d_2 {
	private d_2() {
	}

	/** The history card title colour. */
	public static int d(Resources resources) { return androidx.core.content.res.ResourcesCompat.getColor(resources, R.color.yg_card_title, null); }

	/** Text on a focused card or a badge chip. */
	public static int s(android.content.Context context) { return androidx.core.content.ContextCompat.getColor(context, R.color.slate_50); }

	/** Title of an unfocused hero thumbnail. */
	public static int v(android.content.Context context) { return androidx.core.content.ContextCompat.getColor(context, R.color.slate_300); }
}
