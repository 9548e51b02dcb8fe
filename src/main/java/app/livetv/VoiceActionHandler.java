/*
 * Bundles three callbacks over one PlayerHolder, and branch picks which one invoke runs. 0
 * searches channels for a query string. 1 dismisses the holder and zaps to a ChannelVs with the
 * source tag "voice". Any other value dismisses the holder and starts playback of a MediaItem.
 * Each branch casts the holder's host to PlayerActivity, and the two action branches return
 * Unit.INSTANCE.
 */
package app.livetv;

import dev.melsavia.tv.PlayerActivity;

import app.sylerix.MigrationHelper;
import app.sylerix.data.MediaItem;

import java.util.List;

import app.player.PlayerHolder;

import uniffi.sylerix_player.ChannelVs;

import kotlin.Result.Failure;
import kotlin.Unit;
import collect.EmptyLists;
import functions.Factory;
import runtime.Intrinsics;

public final class VoiceActionHandler implements Factory {
    public final int branch;
    public final PlayerHolder holder;

    public VoiceActionHandler(PlayerHolder playerholder, int i1) {
        super();
        branch = i1;
        holder = playerholder;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (branch) {
            case 0: {
                PlayerHolder holder = this.holder;
                String query = (String) obj;
                Intrinsics.checkParameter("q", query);
                Object result;
                // Any Throwable from searchChannels is handed to c_2.g. A result that is a
                // Result.Failure becomes null and then EmptyLists.EMPTY, so the caller gets a list
                // rather than an exception.
                try {
                    result = ((PlayerActivity) holder.host).searchChannels(query);
                }
                catch (Throwable error) {
                    result = com.bumptech.glide.c_2.g(error);
                }
                if (result instanceof Failure) {
                    result = null;
                }
                obj = (List) result;
                if (obj == null) {
                    obj = EmptyLists.EMPTY;
                }
                break;
            }

            case 1: {
                ChannelVs channel = (ChannelVs) obj;
                Intrinsics.checkParameter("ch", channel);
                PlayerHolder holder = this.holder;
                holder.dismiss();
                String contentId = channel.getContentId();
                String title = channel.getTitle();
                String logo = channel.getLogo();
                ((PlayerActivity) holder.host).zapLive(contentId, title, logo, "voice");
                obj = Unit.INSTANCE;
                break;
            }

            default: {
                MediaItem card = (MediaItem) obj;
                Intrinsics.checkParameter("card", card);
                PlayerHolder holder = this.holder;
                // Both action branches dismiss the holder before calling into the host.
                holder.dismiss();
                PlayerActivity host = (PlayerActivity) holder.host;
                String url = card.trailerUrl;
                // The record carries one url (ClickDispatcher case 2 plays the same field). Playback
                // starts as "VOD" with an empty string as the fourth argument.
                String source = url;
                MigrationHelper.startPlaybackWithUrl(host, "VOD", card.id, "", card.title, source);
                obj = Unit.INSTANCE;
                break;
            }
        }
        return obj;
    }
}
