/*
 * Television panel with two tabs, watch history and favorites, whose contents are loaded off the
 * main thread and rendered into the groups container. Each load bumps requestId and starts a
 * HistoryLoader thread. The loader posts a ResultApplier back, which ignores results whose
 * requestId no longer matches, so switching tabs or reloading quickly leaves only the latest
 * result on screen. History is drawn by renderGroups as one labeled horizontal row of focusable
 * cards per day bucket, while favorites become a grid built by ResultApplier. The constructor does
 * not set btnClear, empty, groups, tabHistory or tabFav, and the code that uses them throws if
 * they are still null.
 */
package app.view;

import com.mingming.tv.leanback.R;

public final class HistoryView extends android.widget.FrameLayout {
    public static final int DEFAULT_TAB_INDEX = 0;
    public android.widget.TextView btnClear;
    public android.widget.TextView empty;
    public java.util.List favoriteItems;
    public java.util.List historyItems;
    public android.widget.LinearLayout groups;
    public final com.bumptech.glide.request.RequestOptions imageOptions;
    /**
     * Load generation counter; it is incremented before every history or favorites load and
     * compared by HistoryLoader and ResultApplier to discard results from superseded loads.
     */
    public int requestId;
    /**
     * Currently shown tab; it starts as HISTORY, and selectTab returns early when asked for the
     * tab already shown.
     */
    public app.view.Tab tab;
    public android.widget.TextView tabFav;
    public android.widget.TextView tabHistory;

    public HistoryView(android.content.Context context) {
        super(context);
        this.tab = app.view.Tab.HISTORY;
        kotlin.collections.EmptyList defaults = w2.o_2.i;
        this.historyItems = defaults;
        this.favoriteItems = defaults;
        // RGB_565 decoding uses two bytes per pixel instead of four, which halves bitmap memory
        // for the card thumbnails; renderGroups adds a per-card size override on top of these
        // options.
        com.bumptech.glide.request.BaseRequestOptions options = new com.bumptech.glide.request.RequestOptions().format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565);
        I2.i_2.d("format(...)", options);
        this.imageOptions = (com.bumptech.glide.request.RequestOptions) options;
    }

    /**
     * Depth-first search that checks a view's children, in child order, before the view itself, so
     * a focusable container is returned only when none of its descendants is focusable. Any view
     * whose visibility is not VISIBLE is skipped along with its whole subtree, and the result is
     * null when nothing qualifies.
     */
    public static android.view.View findFirstFocusable(android.view.View view) {
        if (view.getVisibility() != 0) {
            return null;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup viewGroup = (android.view.ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                android.view.View childAt = viewGroup.getChildAt(i);
                I2.i_2.d("getChildAt(...)", childAt);
                android.view.View findFirstFocusable = findFirstFocusable(childAt);
                if (findFirstFocusable != null) {
                    return findFirstFocusable;
                }
            }
        }
        if (view.isFocusable()) {
            return view;
        }
        return null;
    }

    /**
     * Multiplies by screen density and truncates toward zero; at density 1.5, 12 dp gives 18 px
     * and 7 dp gives 10 px (10.5 truncated).
     */
    public final int dpToPx(int i) {
        return (int) (getResources().getDisplayMetrics().density * i);
    }

    /**
     * Buckets a last-watched timestamp by whole days elapsed (elapsed milliseconds over
     * 86,400,000, then d_2.l). A day count of 0 or less gives today, 1 gives yesterday, 2 to 6
     * gives this week, and 7 or more gives earlier. renderGroups relies on equal labels to put
     * items in the same row.
     */
    public final java.lang.String dayLabel(long j) {
        java.lang.String string;
        java.lang.String string2;
        long l = com.bumptech.glide.d_2.l((java.lang.System.currentTimeMillis() - j) / 86400000);
        if (l <= 0) {
            java.lang.String string3 = getContext().getString(R.string.history_today);
            I2.i_2.d("getString(...)", string3);
            return string3;
        }
        if (l == 1) {
            java.lang.String string4 = getContext().getString(R.string.history_yesterday);
            I2.i_2.d("getString(...)", string4);
            return string4;
        }
        if (l < 7) {
            string2 = getContext().getString(R.string.history_this_week);
            string = "getString(...)";
        } else {
            string2 = getContext().getString(R.string.history_earlier);
            string = "getString(...)";
        }
        I2.i_2.d(string, string2);
        return string2;
    }

    /**
     * The counter is bumped on the calling thread before the worker starts, so any result still in
     * flight from an earlier load fails the requestId check when it is posted back.
     */
    public final void loadHistory() {
        int i = this.requestId + 1;
        this.requestId = i;
        new java.lang.Thread(new app.view.HistoryLoader(this, i, 3), "history-load").start();
    }

    /**
     * Shows the current tab through the two tab views' selected state, and shows the clear button
     * only on the history tab (VISIBLE is 0, GONE is 8).
     */
    public final void updateTabs() {
        android.widget.TextView textView = this.tabHistory;
        if (textView == null) {
            I2.i_2.i("tabHistory");
            throw null;
        }
        textView.setSelected(this.tab == app.view.Tab.HISTORY);
        android.widget.TextView textView2 = this.tabFav;
        if (textView2 == null) {
            I2.i_2.i("tabFav");
            throw null;
        }
        textView2.setSelected(this.tab == app.view.Tab.FAVORITES);
        android.widget.TextView textView3 = this.btnClear;
        if (textView3 != null) {
            textView3.setVisibility(this.tab == app.view.Tab.HISTORY ? 0 : 8);
        } else {
            I2.i_2.i("btnClear");
            throw null;
        }
    }

    /**
     * Rebuilds the history area from historyItems, starting by removing everything in groups. An
     * empty list shows the history_empty message. Otherwise each label from g_2.a0, applied to the
     * per-item day labels, gets a bold header and a horizontal row of that day's cards.
     */
    public final void renderGroups() {
        android.widget.LinearLayout linearLayout = this.groups;
        if (linearLayout == null) {
            I2.i_2.i("groups");
            throw null;
        }
        linearLayout.removeAllViews();
        if (this.historyItems.isEmpty()) {
            android.widget.TextView textView = this.empty;
            if (textView == null) {
                I2.i_2.i("empty");
                throw null;
            }
            textView.setText(R.string.history_empty);
            android.widget.TextView textView2 = this.empty;
            if (textView2 != null) {
                textView2.setVisibility(0);
                return;
            } else {
                I2.i_2.i("empty");
                throw null;
            }
        }
        android.widget.TextView textView3 = this.empty;
        if (textView3 == null) {
            I2.i_2.i("empty");
            throw null;
        }
        textView3.setVisibility(8);
        java.util.List<app.sylerix.data.HistoryItem> list = this.historyItems;
        // One label per item, in list order, computed with dayLabel so grouping and headers use
        // the same buckets.
        java.util.ArrayList arrayList = new java.util.ArrayList(w2.i_2.X(list));
        for (app.sylerix.data.HistoryItem historyItem : list) {
            arrayList.add(dayLabel(historyItem.lastWatchedAt));
        }
        for (java.lang.String str : (java.util.List<java.lang.String>) w2.g_2.a0(arrayList)) {
            android.widget.LinearLayout linearLayout2 = this.groups;
            if (linearLayout2 == null) {
                I2.i_2.i("groups");
                throw null;
            }
            android.widget.TextView textView4 = new android.widget.TextView(getContext());
            textView4.setText(str);
            textView4.setTextColor(-1);
            textView4.setTextSize(16.0f);
            textView4.setTypeface(textView4.getTypeface(), 1);
            android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(-2, -2);
            layoutParams.topMargin = dpToPx(12);
            layoutParams.bottomMargin = dpToPx(8);
            layoutParams.setMarginStart(dpToPx(10));
            textView4.setLayoutParams(layoutParams);
            linearLayout2.addView(textView4);
            android.widget.HorizontalScrollView horizontalScrollView = new android.widget.HorizontalScrollView(getContext());
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setClipChildren(false);
            horizontalScrollView.setClipToPadding(false);
            int dpToPx = dpToPx(10);
            horizontalScrollView.setPadding(dpToPx, dpToPx(8), dpToPx, dpToPx(8));
            android.widget.LinearLayout linearLayout3 = new android.widget.LinearLayout(getContext());
            linearLayout3.setOrientation(0);
            linearLayout3.setClipChildren(false);
            java.util.List<app.sylerix.data.HistoryItem> list2 = this.historyItems;
            java.util.ArrayList arrayList2 = new java.util.ArrayList();
            for (java.lang.Object obj : list2) {
                // Each row collects the items whose recomputed day label equals this header,
                // keeping their order from historyItems.
                if (dayLabel(((app.sylerix.data.HistoryItem) obj).lastWatchedAt).equals(str)) {
                    arrayList2.add(obj);
                }
            }
            java.util.ArrayList arrayList3 = new java.util.ArrayList(w2.i_2.X(arrayList2));
            java.util.Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                app.sylerix.data.HistoryItem historyItem2 = (app.sylerix.data.HistoryItem) it.next();
                // Card width of 196 dp, shared by the card, its thumbnail and its title line, and
                // also used as the width for measuring the title.
                int dpToPx2 = dpToPx(196);
                android.widget.LinearLayout linearLayout4 = new android.widget.LinearLayout(getContext());
                linearLayout4.setOrientation(1);
                linearLayout4.setFocusable(true);
                linearLayout4.setClipChildren(false);
                linearLayout4.setClipToPadding(false);
                android.widget.LinearLayout.LayoutParams layoutParams2 = new android.widget.LinearLayout.LayoutParams(dpToPx2, -2);
                layoutParams2.setMarginEnd(dpToPx(12));
                linearLayout4.setLayoutParams(layoutParams2);
                android.widget.FrameLayout frameLayout = new android.widget.FrameLayout(getContext());
                frameLayout.setBackgroundResource(R.drawable.bg_card);
                frameLayout.setForeground(z.c_2.b(frameLayout.getContext(), R.drawable.fg_card_focus));
                // Lets the image frame take on the focusable card's state, so its fg_card_focus
                // foreground sees when the card is focused.
                frameLayout.setDuplicateParentStateEnabled(true);
                android.widget.ImageView imageView = new android.widget.ImageView(getContext());
                imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new android.widget.FrameLayout.LayoutParams(dpToPx2, dpToPx(110)));
                // The decoded bitmap is sized to the 196 by 110 dp thumbnail slot, using the
                // shared RGB_565 options.
                com.bumptech.glide.Glide.with(imageView).load(historyItem2.imageUrl).apply(this.imageOptions.override(dpToPx2, dpToPx(110))).into(imageView);
                frameLayout.addView(imageView);
                android.widget.TextView textView5 = new android.widget.TextView(getContext());
                // Badge text: today when the day count is 0 or less, otherwise the days-ago string
                // with the count; unlike dayLabel, this keeps the exact number of days.
                long l = com.bumptech.glide.d_2.l((java.lang.System.currentTimeMillis() - historyItem2.lastWatchedAt) / 86400000);
                java.lang.String string;
                if (l <= 0) {
                    string = getContext().getString(R.string.history_today);
                } else {
                    string = getContext().getString(R.string.history_days_ago, java.lang.Long.valueOf(l));
                }
                I2.i_2.b(string);
                long progressMs = historyItem2.progressMs;
                // Progress is appended only when both progress and duration are positive. For
                // example, a total of 3,725 seconds gives 1 hour, then 125 seconds within the
                // hour, so 2 minutes, and 3725 mod 60 = 5 seconds, formatted as 1:02:05; a total
                // of 125 seconds gives 02:05 because hours is zero.
                if (progressMs > 0 && historyItem2.durationMs > 0) {
                    android.content.Context context = getContext();
                    long totalSeconds = com.bumptech.glide.d_2.l(progressMs / 1000);
                    long secondsPerHour = 3600;
                    long hours = totalSeconds / secondsPerHour;
                    long withinHour = totalSeconds % secondsPerHour;
                    long sixty = 60;
                    long minutes = withinHour / sixty;
                    long seconds = totalSeconds % sixty;
                    string = string + " · " + context.getString(R.string.history_watched_to,
                            hours > 0
                            ? java.lang.String.format("%d:%02d:%02d",
                            java.util.Arrays.copyOf(new java.lang.Object[]{java.lang.Long.valueOf(hours), java.lang.Long.valueOf(minutes), java.lang.Long.valueOf(seconds)}, 3))
                            : java.lang.String.format("%02d:%02d",
                            java.util.Arrays.copyOf(new java.lang.Object[]{java.lang.Long.valueOf(minutes), java.lang.Long.valueOf(seconds)}, 2)));
                }
                textView5.setText(string);
                textView5.setTextColor(z.e_2.b(textView5.getContext(), R.color.on_brand_primary));
                textView5.setTextSize(10.0f);
                textView5.setBackgroundResource(R.drawable.bg_badge_episode);
                int dpToPx3 = dpToPx(6);
                textView5.setPadding(dpToPx3, dpToPx(2), dpToPx3, dpToPx(2));
                android.widget.FrameLayout.LayoutParams layoutParams3 = new android.widget.FrameLayout.LayoutParams(-2, -2);
                layoutParams3.topMargin = dpToPx(6);
                layoutParams3.setMarginStart(dpToPx(6));
                textView5.setLayoutParams(layoutParams3);
                frameLayout.addView(textView5);
                linearLayout4.addView(frameLayout);
                android.widget.TextView textView6 = new android.widget.TextView(getContext());
                textView6.setTextColor(C1.d_2.d(textView6.getResources()));
                textView6.setTextSize(12.0f);
                textView6.setSingleLine(true);
                textView6.setEllipsize(android.text.TextUtils.TruncateAt.END);
                android.widget.LinearLayout.LayoutParams layoutParams4 = new android.widget.LinearLayout.LayoutParams(dpToPx2, -2);
                layoutParams4.topMargin = dpToPx(6);
                textView6.setLayoutParams(layoutParams4);
                android.text.TextPaint paint = textView6.getPaint();
                I2.i_2.d("getPaint(...)", paint);
                java.lang.String title = historyItem2.title;
                int episodeNumber = historyItem2.episodeNumber;
                java.lang.String shownTitle;
                // Without a positive episode number, the title is shown as is and left to the
                // TextView's end ellipsis.
                if (episodeNumber <= 0) {
                    shownTitle = title;
                } else {
                    // shorten only the title so the episode suffix stays visible
                    java.lang.String episodeSuffix = v1.b_2.a(" · ", getContext().getString(R.string.history_episode_format, java.lang.Integer.valueOf(episodeNumber)));
                    // Width left for the title after the suffix, clamped at zero so that a suffix
                    // wider than the card cannot give a negative width. For example, 196 dp at
                    // density 2 is 392 px, and a 90 px suffix leaves 302 px.
                    float available = dpToPx2 - paint.measureText(episodeSuffix);
                    if (available < 0.0f) {
                        available = 0.0f;
                    }
                    shownTitle = android.text.TextUtils.ellipsize(title, paint, available, android.text.TextUtils.TruncateAt.END) + episodeSuffix;
                }
                // Untruncated title with the same episode suffix, handed to the focus listener
                // together with the shortened text.
                java.lang.String fullTitle = title;
                if (episodeNumber > 0) {
                    fullTitle = title + " · " + getContext().getString(R.string.history_episode_format, java.lang.Integer.valueOf(episodeNumber));
                }
                textView6.setText(shownTitle);
                linearLayout4.addView(textView6);
                linearLayout4.setOnFocusChangeListener(new app.sylerix.MarqueeFocusListener(textView6, fullTitle, shownTitle, 1));
                linearLayout4.setOnClickListener(new app.sylerix.ClickHandler(this, 11, historyItem2));
                arrayList3.add(linearLayout4);
            }
            java.util.Iterator it3 = arrayList3.iterator();
            while (it3.hasNext()) {
                linearLayout3.addView((android.view.View) it3.next());
            }
            // keep focus from leaving the row past the last card
            android.view.View view = (android.view.View) w2.g_2.i0(arrayList3);
            if (view != null) {
                // setNextFocusRightId needs an id to point at, so a fresh one is generated before
                // the card is pointed at itself.
                view.setId(android.view.View.generateViewId());
                view.setNextFocusRightId(view.getId());
            }
            horizontalScrollView.addView(linearLayout3);
            android.widget.LinearLayout linearLayout5 = this.groups;
            if (linearLayout5 != null) {
                linearLayout5.addView(horizontalScrollView);
            } else {
                I2.i_2.i("groups");
                throw null;
            }
        }
    }

    /**
     * Switching to history reloads through loadHistory. Switching to favorites bumps requestId the
     * same way and starts a favorites loader, so an in-flight history result is discarded when it
     * arrives.
     */
    public final void selectTab(app.view.Tab tab) {
        if (tab == this.tab) {
            return;
        }
        this.tab = tab;
        updateTabs();
        if (this.tab == app.view.Tab.HISTORY) {
            loadHistory();
            return;
        }
        int i = this.requestId + 1;
        this.requestId = i;
        new java.lang.Thread(new app.view.HistoryLoader(this, i, 2), "favorites-load").start();
    }

    @Override // android.view.View
    public final void onVisibilityChanged(android.view.View view, int i) {
        I2.i_2.e("changedView", view);
        super.onVisibilityChanged(view, i);
        // Reloads the current tab only when this view itself becomes VISIBLE (0) and groups has
        // been assigned; visibility changes reported for other views are ignored.
        if (i == 0 && view == this && this.groups != null) {
            if (this.tab == app.view.Tab.HISTORY) {
                loadHistory();
                return;
            }
            int i2 = this.requestId + 1;
            this.requestId = i2;
            new java.lang.Thread(new app.view.HistoryLoader(this, i2, 2), "favorites-load").start();
        }
    }
}
