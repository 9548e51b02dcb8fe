/*
 * Holder whose whole row is one TextView: title is the same view given to the superclass, so no
 * lookup is needed.
 */
package app.livetv;

import android.widget.TextView;

import androidx.recyclerview.widget.u0_2;

/**
 * 只含一个 TextView 的列表行。
 */
public final class TitleViewHolder extends u0_2 {
    public final TextView title;

    public TitleViewHolder(TextView textView) {
        super(textView);
        this.title = textView;
    }
}
