/*
 * Holds the player's info layer: title, description, poster, backdrop, related list, and the
 * favorite and play buttons. The view fields are assigned from outside. The constructor stores
 * only the activity and shell and sets up panelState as a kotlin lazy value, computed on first
 * read. The favorite flag is written on the UI thread by FavoriteStateUpdater and read by
 * updateFavoriteButton and InfoButtonListener. loadDetails fills the layer from the activity's
 * content, then applies the background and the button.
 */
package app.channel;

import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.bumptech.glide.Glide;
import com.mingming.tv.leanback.R;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.UiSupplier;

public final class InfoPanelController {
    public final PlayerActivity activity;
    public final PlayerUiController shellHost;
    public View infoLayer;
    public View relatedSection;
    public TextView titleView;
    public TextView descView;
    public ImageView poster;
    public HorizontalGridView relatedList;
    public ImageView infoBackdrop;
    public View infoGradient;
    public LinearLayout metaRow;
    public TextView favButton;
    public TextView playButton;
    /**
     * When true, the layer uses the translucent slate color and hides its own backdrop and
     * gradient. When false, it uses the theme's primary background and shows them.
     */
    public boolean hasBackdrop;
    /**
     * Holds the last state confirmed by a load or a successful write. InfoButtonListener toggles
     * from this value.
     */
    public boolean favorite;
    /** Set on the first PLAYING render; cleared when playback restarts or the info reloads. */
    public boolean infoLoaded;
    public final kotlin.Lazy panelState;

    public InfoPanelController(PlayerActivity activity, PlayerUiController shell) {
        I2.i_2.e("shell", shell);
        this.activity = activity;
        this.shellHost = shell;

        // UiSupplier with this controller and 6 computes the value on first read of panelState.
        // The default lazy mode is synchronized.
        UiSupplier uiLoaderCallback = new UiSupplier(this, 6);
        this.panelState = kotlin.LazyKt.lazy(uiLoaderCallback);
    }

    /**
     * Sets the label and the start drawable from favorite. True gives the favorited text and
     * filled heart, false the plain text and outline heart. favButton must be bound, or the method
     * ends in a throw.
     */
    public final void updateFavoriteButton() {
        TextView textView = this.favButton;
        if (textView == null) {
            I2.i_2.i("infoBtnFav");
            throw null;
        }
        textView.setText(this.activity.getString(this.favorite ? R.string.detail_favorited : R.string.detail_favorite));
        TextView textView2 = this.favButton;
        if (textView2 != null) {
            textView2.setCompoundDrawablesRelativeWithIntrinsicBounds(this.favorite ? R.drawable.ic_heart_filled : R.drawable.ic_heart_outline, 0, 0, 0);
        } else {
            I2.i_2.i("infoBtnFav");
            throw null;
        }
    }

    /**
     * Each of the two branches sets the layer color and both backdrop views. Calling it again
     * after hasBackdrop changes therefore fully switches the look.
     */
    public final void applyInfoBackground() {
        if (this.hasBackdrop) {
            View view = this.infoLayer;
            if (view == null) {
                I2.i_2.i("layerInfo");
                throw null;
            }
            view.setBackgroundColor(PlayerResources.getSlate950Translucent(this.activity));
            ImageView imageView = this.infoBackdrop;
            if (imageView == null) {
                I2.i_2.i("infoBackdrop");
                throw null;
            }
            imageView.setVisibility(8);
            View view2 = this.infoGradient;
            if (view2 != null) {
                view2.setVisibility(8);
                return;
            } else {
                I2.i_2.i("infoGradient");
                throw null;
            }
        }
        // resolveAttribute with resolveRefs true follows references, so data holds the final color
        // value.
        TypedValue typedValue = new TypedValue();
        this.activity.getTheme().resolveAttribute(R.attr.tvBgPrimary, typedValue, true);
        View view3 = this.infoLayer;
        if (view3 == null) {
            I2.i_2.i("layerInfo");
            throw null;
        }
        view3.setBackgroundColor(typedValue.data);
        ImageView imageView2 = this.infoBackdrop;
        if (imageView2 == null) {
            I2.i_2.i("infoBackdrop");
            throw null;
        }
        imageView2.setVisibility(0);
        View view4 = this.infoGradient;
        if (view4 != null) {
            view4.setVisibility(0);
        } else {
            I2.i_2.i("infoGradient");
            throw null;
        }
    }

    /**
     * Fills the info layer from what the activity already holds: the title (unless the details
     * already set one), the poster, the background and the favorite button.
     */
    public final void loadDetails() {
        // Null views are skipped here rather than throwing. A title already set by the details is
        // kept. applyInfoBackground and updateFavoriteButton below still need their views bound.
        if (this.titleView != null && this.titleView.getText().length() == 0) {
            this.titleView.setText(this.activity.contentTitle);
        }
        // An empty poster skips Glide, so any earlier image stays in the view.
        if (this.poster != null && this.activity.poster.length() > 0) {
            Glide.with(this.poster).load(this.activity.poster).into(this.poster);
        }
        applyInfoBackground();
        updateFavoriteButton();
    }
}
