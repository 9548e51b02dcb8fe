/*
 * Receives rows finished by an AsyncLayoutInflater for a LiveChannelPanel, and branch chooses the
 * list: 0 handles channel rows and any other value handles date rows. A channel row gets a fresh
 * view id, a ChannelRowHolder tag built from its six subviews, and the panel's focus and key
 * listeners. It is then appended to channelList and bound to the channel at its own index when one
 * exists. It is also linked into up/down focus order with the row above, and it may take restored
 * focus. Neither path adds a row or calls back into the panel (inflateChannelRows or
 * prefetchDateRows) once the panel is detached.
 */
package app.livetv;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import app.sylerix.FocusChangeHandler;
import app.guide.FocusRequestTask;
import dev.melsavia.tv.ui.yogurt.player.YgPlayingBars;

import runtime.Intrinsics;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

public final class ChannelRowBinder implements AsyncLayoutInflater.OnInflateFinishedListener {
    /**
     * Selects the branch in onInflateFinished: 0 is for channel rows, and every other value is for
     * date rows.
     */
    public final int branch;
    public final LiveChannelPanel owner;

    public ChannelRowBinder(LiveChannelPanel livechannelpanel, int i1) {
        super();
        branch = i1;
        owner = livechannelpanel;
    }

    @Override
    public final void onInflateFinished(View view, int resid, ViewGroup parent) {
        switch (branch) {
            case 0: {
                Intrinsics.checkParameter("row", view);
                LiveChannelPanel livechannelpanel = owner;
                // Once the panel is detached, the inflated row is dropped and only the pending
                // flag is cleared, so nothing is added or bound afterwards.
                if (livechannelpanel.detached) {
                    livechannelpanel.channelRowsPending = false;
                } else {
                    // The focus links below point at rows by view id, so each row needs its own
                    // id.
                    view.setId(View.generateViewId());
                    View viewobj1 = view.findViewById(R.id.yg_live_row_bar);
                    Intrinsics.checkExpression("findViewById(...)", viewobj1);
                    View viewobj2 = view.findViewById(R.id.yg_live_channel_logo);
                    Intrinsics.checkExpression("findViewById(...)", viewobj2);
                    View viewobj3 = view.findViewById(R.id.yg_live_channel_number);
                    Intrinsics.checkExpression("findViewById(...)", viewobj3);
                    View viewobj4 = view.findViewById(R.id.yg_live_channel_name);
                    Intrinsics.checkExpression("findViewById(...)", viewobj4);
                    View viewobj5 = view.findViewById(R.id.yg_live_channel_playing);
                    Intrinsics.checkExpression("findViewById(...)", viewobj5);
                    View viewobj6 = view.findViewById(R.id.yg_live_channel_fav);
                    Intrinsics.checkExpression("findViewById(...)", viewobj6);
                    // The holder is stored as the row's tag, and the focus-restore step below
                    // reads it back through getTag to get the index of whichever row is focused.
                    ChannelRowHolder holder = new ChannelRowHolder(viewobj1, (ImageView) viewobj2, (TextView) viewobj3, (TextView) viewobj4, (YgPlayingBars) viewobj5, (ImageView) viewobj6);
                    view.setTag(holder);
                    FocusChangeHandler handler = new FocusChangeHandler(livechannelpanel, 4);
                    view.setOnFocusChangeListener(handler);
                    KeyListener keylistener = new KeyListener(livechannelpanel, 1);
                    view.setOnKeyListener(keylistener);
                    ViewGroup viewgroup = livechannelpanel.channelList;
                    if (viewgroup == null) {
                        Intrinsics.throwUninitialized("channelList");
                        throw null;
                    }
                    // childcount is the index this row will take, because addView appends at the
                    // end.
                    int childcount = viewgroup.getChildCount();
                    // Rows beyond the channel count stay hidden and unbound.
                    int isAdded = childcount < livechannelpanel.channels.size() ? 1 : 0;
                    // 8 and 0 are View.GONE and View.VISIBLE. Example: with 3 channels and 3 rows
                    // already present, childcount is 3, so the row is added GONE and bound to
                    // nothing.
                    view.setVisibility(isAdded == 0 ? 8 : 0);
                    viewgroup = livechannelpanel.channelList;
                    if (viewgroup == null) {
                        Intrinsics.throwUninitialized("channelList");
                        throw null;
                    }
                    viewgroup.addView(view);
                    if (isAdded != 0) {
                        Channel localchannel = (Channel) livechannelpanel.channels.get(childcount);
                        // Example: 5 channels and 2 existing rows give childcount 2, so
                        // channels.get(2) is bound to the new row at index 2.
                        livechannelpanel.bindChannelRow(view, localchannel, childcount);
                        ViewGroup localviewgroup = livechannelpanel.channelList;
                        if (localviewgroup == null) {
                            Intrinsics.throwUninitialized("channelList");
                            throw null;
                        }

                        // Reads back the row just appended, which sits at index childcount.
                        View viewchild = localviewgroup.getChildAt(childcount);

                        if (viewchild != null) {
                            View viewchild2;
                            // The first row has no row above it, so its up target is itself and
                            // pressing up stays on it.
                            if (childcount == 0) {
                                viewchild2 = viewchild;
                            } else {
                                localviewgroup = livechannelpanel.channelList;
                                if (localviewgroup == null) {
                                    Intrinsics.throwUninitialized("channelList");
                                    throw null;
                                }
                                int count = childcount - 1;
                                viewchild2 = localviewgroup.getChildAt(count);
                            }
                            viewchild.setNextFocusUpId(viewchild2.getId());
                            // The newest row points down to itself. When the next row arrives, the
                            // block below overwrites this row's down target, so only the last row
                            // keeps a self link.
                            viewchild.setNextFocusDownId(viewchild.getId());
                            if (childcount > 0) {
                                localviewgroup = livechannelpanel.channelList;
                                if (localviewgroup == null) {
                                    Intrinsics.throwUninitialized("channelList");
                                    throw null;
                                }
                                viewchild2 = localviewgroup.getChildAt(childcount - 1);
                                viewchild2.setNextFocusDownId(viewchild.getId());
                            }
                        }

                        // pendingChannelFocus is reset to -1 so the restore runs once. The request
                        // is posted only when the focused row's holder index equals
                        // focusedChannelRow; that index is -1 if nothing in channelList is focused
                        // or the focused view has no ChannelRowHolder. For example, with nothing
                        // focused and focusedChannelRow at -1, the new row gets the request.
                        if (livechannelpanel.pendingChannelFocus == childcount) {
                            livechannelpanel.pendingChannelFocus = -1;
                            viewgroup = livechannelpanel.channelList;
                            if (viewgroup == null) {
                                Intrinsics.throwUninitialized("channelList");
                                throw null;
                            }
                            View viewchild2 = viewgroup.findFocus();
                            Object obj;
                            if (viewchild2 != null) {
                                obj = viewchild2.getTag();
                            } else {
                                obj = null;
                            }
                            ChannelRowHolder channelrowholder;
                            if (obj instanceof ChannelRowHolder) {
                                channelrowholder = (ChannelRowHolder) obj;
                            } else {
                                channelrowholder = null;
                            }
                            int tag = -1;
                            if (channelrowholder != null) {
                                tag = channelrowholder.index;
                            }
                            if (tag == livechannelpanel.focusedChannelRow) {
                                view.post(new FocusRequestTask(view, 4));
                            }
                        }
                    }
                    // Runs for every non-detached inflation, hidden rows included, and only after
                    // the row is in channelList, so the panel sees the updated child count.
                    livechannelpanel.inflateChannelRows();
                }
                return;
            }
            default: {
                Intrinsics.checkParameter("row", view);
                LiveChannelPanel livechannelpanel = owner;
                // Unlike the channel path, the pending flag is cleared before the detached check,
                // on every completion.
                livechannelpanel.dateRowsPending = false;
                if (!livechannelpanel.detached) {
                    ViewGroup viewgroup = livechannelpanel.dateList;
                    if (viewgroup == null) {
                        Intrinsics.throwUninitialized("dateList");
                        throw null;
                    }
                    // At most 8 date rows are kept. A row inflated when 8 already exist is
                    // discarded, but prefetchDateRows is still called.
                    if (viewgroup.getChildCount() < 8) {
                        livechannelpanel.addDateRow(view);
                    }
                    livechannelpanel.prefetchDateRows();
                }
                return;
            }
        }
    }
}
