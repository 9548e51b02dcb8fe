package comparators;

import android.content.pm.ResolveInfo;

import java.util.Comparator;

/**
 * Order of the other WEB_SEARCH receivers the voice key is forwarded to: higher intent-filter
 * priority first, then the higher preferred order, then by package name.
 */
public final class ResolveInfoComparator implements Comparator<ResolveInfo> {
    @Override
    public int compare(ResolveInfo a, ResolveInfo b) {
        if (a.priority != b.priority) return Integer.compare(b.priority, a.priority);
        if (a.preferredOrder != b.preferredOrder) return Integer.compare(b.preferredOrder, a.preferredOrder);
        return a.activityInfo.packageName.compareTo(b.activityInfo.packageName);
    }
}
