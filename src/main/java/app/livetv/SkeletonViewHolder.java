/*
 * Holder for a placeholder row. The constructor looks up the time and title blocks by id once,
 * checks each with I2.i_2.d, and keeps them as plain Views, so any view type fits these ids.
 */
package app.livetv;

import android.view.View;

import androidx.recyclerview.widget.u0_2;

import com.mingming.tv.leanback.R;

/**
 * 占位骨架行：时间块与标题块。
 */
public final class SkeletonViewHolder extends u0_2 {
    public final View skelTime;
    public final View skelTitle;

    public SkeletonViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.yg_live_epg_skel_time);
        I2.i_2.d("findViewById(...)", findViewById);
        this.skelTime = findViewById;
        View findViewById2 = view.findViewById(R.id.yg_live_epg_skel_title);
        I2.i_2.d("findViewById(...)", findViewById2);
        this.skelTitle = findViewById2;
    }
}
