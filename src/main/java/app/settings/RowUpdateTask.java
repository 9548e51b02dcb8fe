/*
 * Applies the result of an AsyncLoadTask load to a SettingsPage after being posted through the
 * page's handler. It stores the count as the page's lastIndex, shows the close-all row only when
 * the count is above zero, and refreshes that row. It then converts each NavTab into a NavItem and
 * passes the list to the page's host. Kind 0 is the plain reload; any other kind also shows a
 * short error toast while the count stays positive. Once the page is dismissed, nothing happens.
 */
package app.settings;

import android.widget.Toast;

import com.mingming.tv.leanback.R;

import app.sylerix.NavItem;
import app.sylerix.data.NavTab;

import collections.CollectionsKt;

import intrinsics.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RowUpdateTask implements Runnable {
    public final int kind;
    public final SettingsPage host;
    /**
     * The count from the loader, already replaced by a fallback if the Core call failed.
     */
    public final int count;
    /**
     * Null when listing pages failed; the host is then not invoked, so the nav list is left as it
     * was.
     */
    public final List items;

    public RowUpdateTask(SettingsPage settingsPage, int i, List list, int i2) {
        this.kind = i2;
        this.host = settingsPage;
        this.count = i;
        this.items = list;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                SettingsPage settingsPage = this.host;
                // The dismissed check keeps a late result from touching rows after the page has
                // been closed.
                if (!settingsPage.dismissed) {
                    int i = this.count;
                    settingsPage.lastIndex = Integer.valueOf(i);
                    ValueRow valueRow = settingsPage.rowCloseAll;
                    if (valueRow == null) {
                        // Reaching this point before rowCloseAll is assigned throws Kotlin's
                        // uninitialized-property exception, not a NullPointerException.
                        Intrinsics.throwUninitializedPropertyAccessException("rowCloseAll");
                        throw null;
                    }
                    // For example, a count of 2 shows the row and a count of 0 hides it.
                    settingsPage.setRowVisible(valueRow, i > 0);
                    ValueRow valueRow2 = settingsPage.rowCloseAll;
                    if (valueRow2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rowCloseAll");
                        throw null;
                    }
                    valueRow2.refresh();
                    List list = this.items;
                    if (list != null) {
                        // The list is presized to the number of tabs.
                        ArrayList arrayList = new ArrayList<>(CollectionsKt.sizeOf(list));
                        for (NavTab navTab : (Iterable<NavTab>) list) {
                            Intrinsics.checkNotNullParameter("t", navTab);
                            boolean z = navTab.isPrivate;
                            boolean z2 = navTab.isVodLibrary;
                            // Each NavItem copies the tab's id, title, page code, page type and
                            // its private and VOD flags; the remaining arguments are fixed.
                            arrayList.add(new NavItem(navTab.id, navTab.title, null, true, navTab.pageCode, navTab.pageType, z, z2, 12));
                        }
                        settingsPage.host.invoke(arrayList);
                    }
                }
                return;
            }
            default: {
                SettingsPage settingsPage2 = this.host;
                if (!settingsPage2.dismissed) {
                    int i2 = this.count;
                    settingsPage2.lastIndex = Integer.valueOf(i2);
                    ValueRow valueRow3 = settingsPage2.rowCloseAll;
                    if (valueRow3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rowCloseAll");
                        throw null;
                    }
                    settingsPage2.setRowVisible(valueRow3, i2 > 0);
                    ValueRow valueRow4 = settingsPage2.rowCloseAll;
                    if (valueRow4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("rowCloseAll");
                        throw null;
                    }
                    valueRow4.refresh();
                    // This path follows lockAllPrivate in AsyncLoadTask, so a count still above zero
                    // is reported as an error.
                    if (i2 > 0) {
                        // Duration 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(settingsPage2.activity, R.string.pin_manage_generic_error, 0).show();
                    }
                    List list3 = this.items;
                    if (list3 != null) {
                        ArrayList arrayList2 = new ArrayList<>(CollectionsKt.sizeOf(list3));
                        for (NavTab navTab2 : (Iterable<NavTab>) list3) {
                            Intrinsics.checkNotNullParameter("t", navTab2);
                            boolean z3 = navTab2.isPrivate;
                            boolean z4 = navTab2.isVodLibrary;
                            arrayList2.add(new NavItem(navTab2.id, navTab2.title, null, true, navTab2.pageCode, navTab2.pageType, z3, z4, 12));
                        }
                        settingsPage2.host.invoke(arrayList2);
                    }
                }
                return;
            }
        }
    }
}
