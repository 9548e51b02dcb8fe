/*
 * Plain holder for a ChannelGroup, a list stored as rows and an ArrayList of MediaItem stored as
 * items. The constructor stores the passed references directly.
 */
package app.settings;

import java.util.ArrayList;
import java.util.List;

import app.sylerix.data.ChannelGroup;

public final class ScanResult {
    public final ChannelGroup source;
    public final List rows;
    public final ArrayList<app.sylerix.data.MediaItem> items;

    public ScanResult(ChannelGroup group, List videos, ArrayList duplicates) {
        this.source = group;
        this.rows = videos;
        this.items = duplicates;
    }
}
