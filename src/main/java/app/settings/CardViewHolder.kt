/*
 * Inflates one home grid card, looks up its child views once, and in the init block prepares
 * themed backgrounds, paddings and measured sizes so that each bind call only toggles visibility,
 * text, margins and images. bind places the title inside or below the card, shows the rating pill,
 * the completed badge, the quality and feature badges and the scrim, reapplies the focus text
 * colour, and loads a poster or backdrop URL through Glide. setSize gives the root view its cell
 * size and sizes the scrim from a fraction read from resources. Focus changes on cardBox come back
 * through the callback registered in init and recolour both titles. unbind drops the item and
 * clears the image.
 */
package app.settings

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import com.bumptech.glide.Glide
import com.bumptech.glide.TextFocusStyle
import com.mingming.tv.leanback.R
import compat.ColorResolver
import app.sylerix.data.MediaFeature
import app.sylerix.data.MediaItem
import decoding.AnimationOptions
import imaging.ImageRequestOptions
import ui.FocusUtils
import ui.ThemeTokens
import java.util.Locale
import kotlin.math.ceil

/**
 * 홈 그리드 카드의 레이아웃·시각 바인딩을 캡슐화한다.
 */
class CardViewHolder(context: Context, parent: ViewGroup) {

    /**
     * 카드 루트 뷰.
     */
    @JvmField val rootView: View = LayoutInflater.from(context)
        .inflate(R.layout.yg_home_card, parent, false)
    /**
     * 포커스 효과를 적용하는 포스터 컨테이너.
     */
    @JvmField val cardBox: FrameLayout = rootView.findViewById(R.id.yg_card_box)
    /**
     * 포스터 이미지.
     */
    val poster: ImageView = rootView.findViewById(R.id.yg_card_poster)
    /**
     * 포스터 하단 텍스트 가독성용 그라디언트 레이어.
     */
    val scrim: View = rootView.findViewById(R.id.yg_card_scrim)
    /**
     * 미디어 화질 배지(BluRay/4K).
     */
    val qualityBadge: TextView = rootView.findViewById(R.id.yg_card_quality)
    /**
     * 자막/다중 오디오 배지 영역.
     */
    val features: LinearLayout = rootView.findViewById(R.id.yg_card_features)
    /**
     * These two badges sit inside features; bind sets each one's visibility and hides features
     * itself when both are gone.
     */
    val subtitleBadge: TextView = rootView.findViewById(R.id.yg_card_badge_subtitle)
    val audioBadge: TextView = rootView.findViewById(R.id.yg_card_badge_audio)
    /**
     * 완료 상태 배지.
     */
    val completedBadge: TextView = rootView.findViewById(R.id.yg_card_completed)
    /**
     * IN_CARD 배치에서 카드 안에 표시되는 제목.
     */
    val title: TextView = rootView.findViewById(R.id.yg_card_title)
    /**
     * 평점 pill.
     */
    val rating: TextView = rootView.findViewById(R.id.yg_card_rating)
    /**
     * IN_CARD가 아닐 때 카드 아래에 표시되는 제목.
     */
    val belowTitle: TextView = rootView.findViewById(R.id.yg_card_below_title)
    /**
     * 테마가 같으면 재사용되는 테마 토큰.
     */
    private val colors = ThemeTokens.get(context)
    /**
     * dimen 조회용 Resources.
     */
    private val resources = context.resources
    /**
     * Used as the completed badge's bottom margin when there is no rating, and as the features
     * row's bottom margin when the title is drawn below the card.
     */
    private val bottomInset =
        resources.getDimensionPixelSize(R.dimen.yg_card_bottom_row_inset)
    /**
     * Vertical gap left between the rating pill and a completed badge stacked above it.
     */
    private val metaGap =
        resources.getDimensionPixelSize(R.dimen.yg_card_meta_gap)
    private val badgeFeatureBottom =
        resources.getDimensionPixelSize(R.dimen.yg_badge_feature_bottom)
    /**
     * Height of the rating pill, computed in init as twice the vertical padding plus the
     * rounded-up font line height; for example, 4px padding and a 20.3px line give 8 + 21 = 29.
     */
    private val metaHeight: Int
    /**
     * Read in init as a raw float from a dimen resource; setSize multiplies the poster height by
     * it.
     */
    private val scrimFraction: Float
    /**
     * Built once per holder and swapped onto qualityBadge in bind. These initializers call
     * createBadgeBackground, which reads resources, so resources and colors must stay declared
     * above them.
     */
    private val bluRayBadgeBackground =
        createBadgeBackground(colors.badgeBluray, R.dimen.yg_badge_quality_radius)
    private val fourKBadgeBackground =
        createBadgeBackground(colors.badge4k, R.dimen.yg_badge_quality_radius)
    /**
     * 현재 바인딩된 메타데이터.
     */
    @JvmField var item: MediaItem? = null

    init {
        // 포스터 배경과 둥근 모서리 클리핑
        val radius = colors.radiusCard
        poster.background = GradientDrawable().apply {
            setColor(this@CardViewHolder.colors.surface)
            cornerRadius = radius
        }
        // The background's cornerRadius only rounds the fill behind the image; clipping to the
        // outline is what keeps the loaded image inside the card radius.
        poster.outlineProvider = RoundOutlineProvider(radius)
        poster.clipToOutline = true

        scrim.background = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(Color.TRANSPARENT, colors.cardScrim),
        ).apply {
            // cornerRadii takes x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so only the bottom corners follow the poster's rounding.
            cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, radius, radius, radius, radius)
        }

        subtitleBadge.background =
            createBadgeBackground(colors.badgeSubtitle, R.dimen.yg_badge_radius)
        audioBadge.background =
            createBadgeBackground(colors.badgeAudio, R.dimen.yg_badge_radius)
        rating.background = createBadgeBackground(
            type = ColorResolver.getColor(context, R.color.yg_card_rating_pill),
            radiusRes = R.dimen.yg_card_rating_radius,
        )
        val ratingPadH =
            resources.getDimensionPixelSize(R.dimen.yg_card_rating_pad_h)
        val ratingPadV =
            resources.getDimensionPixelSize(R.dimen.yg_card_rating_pad_v)
        rating.setPadding(ratingPadH, ratingPadV, ratingPadH, ratingPadV)

        // Measures the pill text with a Paint at the meta text size; descent minus ascent is the
        // line height, rounded up so the pill is never shorter than its text.
        metaHeight = ratingPadV * 2 + Paint().run {
            textSize = resources.getDimension(R.dimen.yg_card_meta_text)
            ceil((fontMetrics.descent - fontMetrics.ascent).toDouble()).toInt()
        }
        // TypedValue.float reads the stored data as a plain float, not as a scaled dimension, so
        // the scrim fraction stays unitless.
        scrimFraction = TypedValue().run {
            resources.getValue(R.dimen.yg_card_scrim_frac, this, true)
            float
        }

        // Registers the focus effect on cardBox; the callback keeps the title colours in step with
        // focus.
        FocusUtils.applyFocusEffect(
            cardBox,
            radius,
            rootView,
            { _: View, focused: Boolean -> updateFocusState(focused) },
        )
    }

    /** 포커스 상태에 따른 텍스트 색상/스타일 전환. */
    fun updateFocusState(focused: Boolean) {
        val colors = colors
        val color = if (focused) colors.focusForeground else colors.cardTitle
        // Both titles are recoloured whether or not they are visible, so a later placement change
        // shows the right colour without another focus event.
        title.setTextColor(color)
        belowTitle.setTextColor(color)
        TextFocusStyle.setFocused(title, focused)
        TextFocusStyle.setFocused(belowTitle, focused)
    }

    /**
     * [item]을 포스터·제목·배지에 바인딩하고 [placement]에 따라 제목 위치를 정한다.
     */
    fun bind(
        item: MediaItem,
        placement: CardPlacement,
        useBackdrop: Boolean,
    ) {
        this.item = item
        val inCard = placement == CardPlacement.IN_CARD

        val metaTitle = item.title
        // The in-card title becomes INVISIBLE, not GONE, so it keeps its layout space, while
        // belowTitle is GONE in card mode; the hidden view's text is set to null.
        title.text = metaTitle.takeIf { inCard }
        title.visibility = if (inCard) View.VISIBLE else View.INVISIBLE
        belowTitle.text = metaTitle.takeIf { !inCard }
        belowTitle.visibility = if (inCard) View.GONE else View.VISIBLE

        val rate = item.rating
        // A rating of zero or below counts as absent. Locale.US forces a dot separator, so 8.0
        // shows as "8.0" in every locale.
        val hasRating = rate > 0.0
        rating.visibility = if (hasRating) View.VISIBLE else View.GONE
        if (hasRating) rating.text = String.format(Locale.US, "%.1f", rate)

        // 완료 배지가 pill 위에 겹치지 않도록 bottomMargin 조정
        val completed = item.completed
        completedBadge.visibility = if (completed) View.VISIBLE else View.GONE
        if (completed) {
            // With a rating, the badge is lifted above the pill: inset 12, pill 29 and gap 6 give
            // 47; without a rating it sits at 12.
            val targetMargin = if (hasRating) {
                bottomInset + metaHeight + metaGap
            } else {
                bottomInset
            }
            val lp = completedBadge.layoutParams as FrameLayout.LayoutParams
            // Layout params are reassigned only when the margin actually changes, because
            // assigning them requests a new layout on every bind.
            if (lp.bottomMargin != targetMargin) {
                lp.bottomMargin = targetMargin
                completedBadge.layoutParams = lp
            }
        }

        // Any quality other than UHD4K or BLURAY hides the badge; the shared backgrounds are
        // reused rather than rebuilt.
        when (item.quality) {
            MediaFeature.UHD4K -> {
                qualityBadge.setText(R.string.badge_4k)
                qualityBadge.background = fourKBadgeBackground
                qualityBadge.visibility = View.VISIBLE
            }

            MediaFeature.BLURAY -> {
                qualityBadge.setText(R.string.badge_bluray)
                qualityBadge.background = bluRayBadgeBackground
                qualityBadge.visibility = View.VISIBLE
            }

            else -> qualityBadge.visibility = View.GONE
        }

        val mediaFeatures = item.badges
        val hasSubtitle = MediaFeature.SUBTITLE in mediaFeatures
        val hasMultiAudio = MediaFeature.MULTI_AUDIO in mediaFeatures
        subtitleBadge.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
        audioBadge.visibility = if (hasMultiAudio) View.VISIBLE else View.GONE
        features.visibility =
            if (hasSubtitle || hasMultiAudio) View.VISIBLE else View.GONE
        // In card mode the features row sits at its own badge offset; below-title mode uses the
        // common bottom inset.
        val featureBottom = if (inCard) badgeFeatureBottom else bottomInset
        val featureLp = features.layoutParams as FrameLayout.LayoutParams
        if (featureLp.bottomMargin != featureBottom) {
            featureLp.bottomMargin = featureBottom
            features.layoutParams = featureLp
        }

        // 카드 안 제목·평점·완료 배지가 모두 없으면 scrim을 생략한다.
        scrim.visibility = if (inCard || hasRating || completed) View.VISIBLE else View.GONE

        // 현재 포커스 상태에 맞춰 제목 색을 적용한다.
        updateFocusState(cardBox.isFocused)

        // 백드롭 모드에서는 backdrop을 우선 사용하고, 아니면 포스터 URL이 비었을 때만 backdrop을 쓴다.
        val selectedUrl = item.posterUrl
        val backdropUrl = item.backdropUrl
        // For example, with useBackdrop true and an empty backdrop the poster URL is used; with
        // useBackdrop false and an empty poster the backdrop is used.
        val url = if (useBackdrop) {
            backdropUrl.ifEmpty { selectedUrl }
        } else {
            selectedUrl.ifEmpty { backdropUrl }
        }
        // When both URLs are empty, the Glide request on poster is cleared so a reused card does
        // not keep the previous item's image.
        if (url.isNotEmpty()) {
            Glide.with(poster)
                .load(url)
                .apply(imageOptions)
                .into(poster)
        } else {
            Glide.with(poster).clear(poster)
        }
    }

    /**
     * Returns a new solid rounded drawable in the given colour, with its radius read from the
     * dimen resource radiusRes.
     */
    fun createBadgeBackground(
        @ColorInt type: Int,
        radiusRes: Int,
    ): GradientDrawable = GradientDrawable().apply {
        setColor(type)
        cornerRadius = resources.getDimension(radiusRes)
    }

    /**
     * 바인딩된 항목을 해제하고 포스터 이미지를 비운다.
     */
    fun unbind() {
        item = null
        // Clears the Glide target on poster, cancelling any pending load for the item just
        // released.
        Glide.with(poster).clear(poster)
    }

    /**
     * LayoutParams에 셀 크기를 적용하고 scrim도 동일 fraction으로 scale한다.
     */
    fun setSize(width: Int, height: Int, withBelowArea: Boolean) {
        val below = if (withBelowArea) {
            resources.getDimensionPixelSize(R.dimen.yg_card_below_area_h)
        } else {
            0
        }
        // Existing FrameLayout params are reused; if there are none, or they are of another type,
        // fresh zero-sized params replace them.
        val lp = (rootView.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(0, 0)
        lp.width = width
        // The below-title area adds to the root height only: a 300px poster with a 60px area gives
        // a 360px root.
        lp.height = height + below
        rootView.layoutParams = lp
        // The scrim scales with the poster height, not with the extra area; for example, 300 × 0.4
        // gives 120.
        scrim.layoutParams.height = (height * scrimFraction).toInt()
    }

    /**
     * One options instance is shared by every card, so all poster loads use the card defaults with
     * animation disabled.
     */
    companion object {
        /**
         * 카드 포스터 공통 이미지 옵션(애니메이션 비활성).
         */
        val imageOptions = ImageRequestOptions().defaults().cardDefaults()
            .set(AnimationOptions.DISABLE_ANIMATION, true)
    }
}
