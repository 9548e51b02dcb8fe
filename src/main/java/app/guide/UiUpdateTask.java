package app.guide;

import android.widget.Toast;

import app.sylerix.data.NavTab;
import app.settings.FilterRow;
import app.settings.KeyLabel;
import app.settings.SettingsPage;
import app.settings.SettingsRow;
import app.settings.ValueRow;

import com.mingming.tv.leanback.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.livetv.FavoritesStore;

public final class UiUpdateTask implements Runnable {
    private final int kind;
    private final Object owner;
    private final Object payload;
    private final boolean flag;
    private final int value;

    public UiUpdateTask(Object obj, String str, boolean z, int i, int i2) {
        this.kind = i2;
        this.owner = obj;
        this.payload = str;
        this.flag = z;
        this.value = i;
    }

    public UiUpdateTask(SettingsPage settingsPage, List list, int i, boolean z) {
        this.kind = 1;
        this.owner = settingsPage;
        this.payload = list;
        this.value = i;
        this.flag = z;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                IptvPanelView iptvPanelView = (IptvPanelView) this.owner;
                String str = (String) this.payload;
                boolean z = flag;
                int i = this.value;
                if (!iptvPanelView.getReleased()) {
                    iptvPanelView.applyFavorite(i, str, !z);
                    Toast.makeText(iptvPanelView.getContext(), R.string.favorite_toggle_failed, 0).show();
                    return;
                }
                return;
            case 1:
                SettingsPage settingsPage = (SettingsPage) this.owner;
                if (settingsPage.dismissed) {
                    return;
                }
                List list = (List) this.payload;
                if (list != null) {
                    FilterRow filterRow = settingsPage.getLaunchPageRow();
                    if (filterRow != null) {
                        String string = settingsPage.context.getString(R.string.settings_launch_follow_tenant);
                        I2.i_2.d("getString(...)", string);
                        List followOption = com.bumptech.glide.c_2.y(new KeyLabel("\u0000follow", string));
                        ArrayList arrayList = new ArrayList();
                        Iterator iterator = list.iterator();
                        while (iterator.hasNext()) {
                            NavTab navTab = (NavTab) iterator.next();
                            KeyLabel keyLabel = null;
                            String pageCode = navTab.pageCode;
                            if (pageCode != null) {
                                if (N2.f.b0(pageCode)) {
                                    pageCode = null;
                                }
                                if (pageCode != null) {
                                    keyLabel = new KeyLabel(pageCode, navTab.title);
                                }
                            }
                            if (keyLabel != null) {
                                arrayList.add(keyLabel);
                            }
                        }
                        filterRow.options = w2.g_2.j0(followOption, arrayList);
                        FilterRow launchPageRow = settingsPage.getLaunchPageRow();
                        if (launchPageRow == null) {
                            I2.i_2.i("rowLaunchPage");
                            throw null;
                        }
                        launchPageRow.refresh();
                    } else {
                        I2.i_2.i("rowLaunchPage");
                        throw null;
                    }
                }
                int i2 = this.value;
                settingsPage.lastIndex = i2;
                Iterator rowIterator = settingsPage.getRows().iterator();
                Object visibleRow;
                while (true) {
                    if (!rowIterator.hasNext()) {
                        visibleRow = null;
                        break;
                    }
                    visibleRow = rowIterator.next();
                    if (((SettingsRow) visibleRow).root.getVisibility() == 0) {
                        break;
                    }
                }
                SettingsRow settingsRow = (SettingsRow) visibleRow;
                boolean z2 = flag;
                boolean z3 = false;
                boolean z4 = z2 && !settingsPage.getInteracted() && settingsRow != null && settingsRow.root.isFocused();
                ValueRow rowGift = settingsPage.rowGift;
                if (rowGift != null) {
                    settingsPage.setRowVisible(rowGift, z2);
                    if (z4) {
                        settingsPage.scrollToTop();
                    }
                    ValueRow rowCloseAll = settingsPage.rowCloseAll;
                    if (rowCloseAll != null) {
                        if (i2 > 0) {
                            z3 = true;
                        }
                        settingsPage.setRowVisible(rowCloseAll, z3);
                        ValueRow closeAllRow = settingsPage.rowCloseAll;
                        if (closeAllRow != null) {
                            closeAllRow.refresh();
                            return;
                        } else {
                            I2.i_2.i("rowCloseAll");
                            throw null;
                        }
                    }
                    I2.i_2.i("rowCloseAll");
                    throw null;
                }
                I2.i_2.i("rowGift");
                throw null;
            default:
                FavoritesStore favoritesStore = (FavoritesStore) this.owner;
                String str3 = (String) this.payload;
                boolean z5 = flag;
                int i3 = this.value;
                if (!favoritesStore.dirty) {
                    favoritesStore.updateFavorite(i3, str3, !z5);
                    Toast.makeText(favoritesStore.activity, R.string.favorite_toggle_failed, 0).show();
                    return;
                }
                return;
        }
    }
}
