/*
 * Builds one AppCore for the whole class and calls its jobs directly: page listing, search, device
 * login, favourites, the programme guide and private-page PIN unlocking. Because the core is
 * shared, the tab test locks private pages first and the PIN test locks them again afterwards.
 * Results come back as plain Objects and are cast to the data classes before they are checked.
 */
package app.sylerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.sylerix.data.Epg;
import app.sylerix.data.LoginCommon;
import app.sylerix.data.MediaItem;
import app.sylerix.data.NavTab;
import app.sylerix.data.Success;
import app.sylerix.data.TenantConfig;
import app.sylerix.data.V2AuthResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import uniffi.sylerix_ffi.AppCore;
import uniffi.sylerix_ffi.CallErrorHandler;
import uniffi.sylerix_ffi.StringConverter;
import uniffi.sylerix_ffi.SylerixFunctions;
import uniffi.sylerix_ffi.UniffiLib;
import uniffi.sylerix_ffi.UniffiRustCallStatus;

/** The core's jobs through AppCore made as Core.getCore makes it, served by the stand-in under stubs/ and its data file. */
public class NativeCoreTest {
    /**
     * Shared by every test in the class, so unlocked pages and favourites carry over from one test
     * to the next.
     */
    private static AppCore core;

    @BeforeClass
    public static void createCore() {
        String dir = System.getProperty("java.io.tmpdir");
        // Both directory slots of the config get the JVM's temp directory.
        TenantConfig config = new TenantConfig("com.example.tv.leanback", new ArrayList(), "https://api.tenant.example",
                "sylerix-next-tv-unknown", dir, dir, "tv", "4.3.15", null, false, null);
        // The event listener drops every event, because these tests check only return values.
        core = new AppCore(config, event -> { });
    }

    @Test
    public void listPagesGivesTheDataFileTabs() {
        // Without this lock, an unlock left over from an earlier test would add a private tab to
        // the list.
        core.lockAllPrivate();
        List<String> ids = new ArrayList<>();
        for (Object tab : core.listPages()) {
            ids.add(((NavTab) tab).id);
        }
        assertEquals(List.of("home", "movies", "series", "live"), ids);
    }

    @Test
    public void searchFindsAnItemByPartOfItsTitleAndNothingForAnUnknownWord() {
        List<String> ids = new ArrayList<>();
        for (Object item : core.search(1, "列车", "video").items) {
            ids.add(((MediaItem) item).id);
        }
        assertEquals(List.of("m1002"), ids);
        assertTrue(core.search(1, "没有这个片名", "video").items.isEmpty());
    }

    @Test
    public void deviceLoginIsRefusedWithATerminalCode() {
        V2AuthResult result = core.loginV2Device("00:11:22:33:44:55", "", new LoginCommon("device-1", "android_tv", null, null));
        // A refused login gives no Success, but it still carries an error code, which is checked
        // below.
        assertFalse(result.auth instanceof Success);
        // as MainActivity asks the core which lock gate to show
        UniffiRustCallStatus status = new UniffiRustCallStatus();
        // The string is lowered into its FFI form and the status records any error.
        // checkCallStatus turns that error into an exception before the byte is trusted, and a
        // non-zero byte means true.
        byte terminal = UniffiLib.INSTANCE.uniffi_sylerix_ffi_fn_func_is_terminal_device_auth_error(StringConverter.INSTANCE.lowerString(result.code), status);
        SylerixFunctions.checkCallStatus(CallErrorHandler.INSTANCE, status);
        assertTrue(terminal != 0);
    }

    @Test
    public void favouriteSetReadsBack() {
        core.setFavorite("m1003", "星海漫游", "", true);
        assertTrue(core.isFavorite("m1003"));
        assertTrue(core.getFavoriteIds().contains("m1003"));
    }

    @Test
    public void epgOfAChannelCoversNow() {
        long now = System.currentTimeMillis() / 1000;
        boolean onAir = false;
        for (Object programme : core.getEpg("c101")) {
            Epg epg = (Epg) programme;
            // Compares in seconds: the millisecond clock is divided by 1000. The interval is
            // half-open, so a programme that ends exactly now does not count.
            onAir |= epg.startSec <= now && now < epg.endSec;
        }
        assertTrue(onAir);
    }

    @Test
    public void privatePinOpensItsPageAndAnotherPinDoesNot() {
        assertFalse(core.unlockPages("1357").success);
        assertTrue(core.unlockPages("8888").success);
        // Locks again so the private page does not stay open for later tests that share the core.
        core.lockAllPrivate();
    }
}
