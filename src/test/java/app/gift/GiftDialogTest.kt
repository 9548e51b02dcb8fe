package app.gift

import android.view.View
import android.widget.TextView
import app.sylerix.data.GiftGrant
import app.sylerix.data.GiftGrantResult
import com.mingming.tv.leanback.R
import dev.melsavia.tv.idleUntil
import dev.melsavia.tv.mainBehindTheGate
import dev.melsavia.tv.openTool
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The gift account dialog of the profile screen: the service refuses every grant, and the dialog
 * says so; a grant it holds counts down to its expiry.
 */
@RunWith(RobolectricTestRunner::class)
class GiftDialogTest {
    @Test fun theRefusedGrantIsShownAndTheDialogCloses() {
        val main = mainBehindTheGate()
        val profile = openTool(main, "我的")
        // No session may gift behind the gate, so the profile screen offers no gift entry ...
        assertEquals(View.GONE, profile.findViewById<View>(R.id.groupAccount).visibility)

        // ... and the dialog its row would open gets the service's refusal.
        SettingsClickHandler(main, 0).onClick(profile.findViewById(R.id.rowGift))
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        val placeholder = dialog.findViewById<TextView>(R.id.giftQrPlaceholder)
        val relations = dialog.findViewById<TextView>(R.id.giftRelationsEmpty)
        val refused = main.getString(R.string.gift_err_generic)
        idleUntil(5000) { placeholder.text == refused && relations.text == refused }
        assertEquals(refused, placeholder.text.toString())
        assertEquals(refused, relations.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.giftQr).visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.giftHint).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.giftRegenerate).visibility)

        dialog.findViewById<View>(R.id.giftClose).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test fun aGrantCountsDownUntilItExpires() {
        val main = mainBehindTheGate()
        SettingsClickHandler(main, 0).onClick(openTool(main, "我的").findViewById(R.id.rowGift))
        val dialog = ShadowDialog.getLatestDialog()
        val placeholder = dialog.findViewById<TextView>(R.id.giftQrPlaceholder)
        idleUntil(5000) { placeholder.text == main.getString(R.string.gift_err_generic) }
        // The stand-in refuses every grant: the dialog is handed one as the core's answer would be.
        val controller = (shadowOf(dialog.findViewById<View>(R.id.giftClose)).onClickListener as ButtonClickListener).owner
        val grant = GiftGrant().apply { grantId = 7; grantCode = "G7"; expiresInSeconds = 4 }
        GiftStateUpdater(controller, GiftGrantResult().apply { code = ""; data = grant }, 0).run()
        val status = dialog.findViewById<TextView>(R.id.giftStatus)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.giftQr).visibility)
        assertEquals(main.getString(R.string.gift_expires_in, "00:04"), status.text.toString())
        idleUntil(1000)
        assertEquals(main.getString(R.string.gift_expires_in, "00:03"), status.text.toString())
        idleUntil(4000) { placeholder.text == main.getString(R.string.gift_expired) }
        assertEquals(main.getString(R.string.gift_expired), placeholder.text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.giftQr).visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.giftRegenerate).visibility)
    }
}
