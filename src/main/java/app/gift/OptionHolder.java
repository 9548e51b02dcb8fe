/*
 * Holds the label and check-mark views of one option-picker row, looked up once when the row is
 * created.
 */
package app.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mingming.tv.leanback.R;

import I2.i_2;

public final class   OptionHolder extends RecyclerView.ViewHolder {
    public final TextView nameView;
    public final ImageView checkView;

    public OptionHolder(View itemView) {
        super(itemView);
        // A view of the wrong type under either id throws ClassCastException during construction.
        View findViewById = itemView.findViewById(R.id.optionLabel);
        i_2.d("findViewById(...)", findViewById);
        this.nameView = (TextView) findViewById;
        View findViewById2 = itemView.findViewById(R.id.optionCheck);
        i_2.d("findViewById(...)", findViewById2);
        this.checkView = (ImageView) findViewById2;
    }
}
