/*
 * Drives a TV login screen that signs in with an activation code and reacts to the result of each
 * attempt. onCreate wires the views and hides every form, then fetches a startup config in a
 * coroutine. That config decides whether the code form appears, which PIN setup message is used
 * and how customer service contacts are shown; the contacts are drawn first from a local cache and
 * then from the fresh list. Pressing the login button sends the code through submitActivationCode,
 * and handleLoginResult turns the result into navigation, a PIN dialog, a lockout countdown or an
 * error line. A login stores the method and code in the "sylerix_session" preferences, which
 * restoreLastLogin reads on the next launch to prefill the code field.
 */
package dev.melsavia.tv

import app.sylerix.data.ConstantProvider
import app.sylerix.data.CustomerService
import app.sylerix.data.Failed2
import app.sylerix.data.IdleState
import app.sylerix.data.LoginCommon
import app.sylerix.data.NeedAdminPin
import app.sylerix.data.NeedsPinSetup
import app.sylerix.data.PinLocked
import app.sylerix.data.Success
import callbacks.OptionSelectListener
import androidx.core.content.ContextCompat
import app.focus.FocusHelper
import com.bumptech.glide.d_2
import androidx.lifecycle.lifecycleScope
import com.mingming.tv.leanback.R
import app.sylerix.BaseVoiceActivity
import app.sylerix.AppUtils
import app.sylerix.Core
import app.sylerix.ImageLoader
import app.sylerix.DeviceInfo
import app.sylerix.DialogClickListener
import app.sylerix.DismissClickListener
import app.sylerix.EditorActionListener
import app.sylerix.DialogKeyListener
import app.sylerix.FocusScaleListener
import app.sylerix.CountdownRunnable
import app.sylerix.DismissListener
import app.sylerix.ActionHandler
import app.sylerix.DeferredLaunchAction
import app.sylerix.LoginMode
import app.sylerix.ClickHandler
import app.sylerix.ServiceCallTask
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import kotlinx.coroutines.launch
import org.json.JSONObject

class LoginActivity : BaseVoiceActivity() {

    private lateinit var inputCode: EditText
    private lateinit var inputUsername: EditText
    private lateinit var inputPassword: EditText
    private lateinit var btnLogin: TextView
    private lateinit var errorText: TextView
    private lateinit var loading: ProgressBar
    private lateinit var passwordForm: View
    private lateinit var loginCard: View
    /**
     * The device auth panel and its parts take the place of loginCard when the intent carries one
     * of the recognised device error codes handled at the end of onCreate.
     */
    private lateinit var deviceAuthErrorPanel: View
    private lateinit var deviceAuthErrorTab: TextView
    private lateinit var deviceAuthErrorMac: TextView
    private lateinit var deviceAuthErrorMessage: TextView
    private lateinit var deviceAuthErrorRetry: TextView
    /**
     * Guard for restoreLastLogin: the first call sets it whatever it restores, so each later call
     * in the same activity instance returns at once. onCreate calls it early when the stored
     * method is "activation_code", and that makes both calls inside the startup coroutine do
     * nothing.
     */
    private var restored = false

    // PIN policy from the startup config; picks the message of the PIN setup dialog.
    private var policy: String = "block"

    /**
     * Mode last applied by showMode, kept in step with the form that showMode made visible.
     */
    private var loginMode = LoginMode.CODE


    /**
     * Undoes the busy state set by submitActivationCode and re-enables the button so the user can
     * try again. Every branch of handleLoginResult except Success calls it, either directly or
     * through showError.
     */
    private fun hideLoading() { loading.visibility = View.GONE; btnLogin.isEnabled = true }
    /**
     * Shows a message below the form and clears the spinner in one step; showMode hides the
     * message again on any mode change.
     */
    private fun showError(msg: String) { hideLoading(); errorText.text = msg; errorText.visibility = View.VISIBLE }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_login)

        val tabDevice = findViewById<TextView>(R.id.tabDevice)
        val tabCode = findViewById<TextView>(R.id.tabCode)
        val tabPassword = findViewById<TextView>(R.id.tabPassword)
        val deviceForm = findViewById<View>(R.id.deviceForm)
        val codeForm = findViewById<View>(R.id.codeForm)
        passwordForm = findViewById(R.id.passwordForm)
        inputUsername = findViewById(R.id.inputUsername)
        inputPassword = findViewById(R.id.inputPassword)
        inputCode = findViewById(R.id.inputCode)
        errorText = findViewById(R.id.errorText)
        btnLogin = findViewById(R.id.btnLogin)
        loading = findViewById(R.id.loadingView)
        FocusHelper.applyFocusAnimation(tabDevice)
        FocusHelper.applyFocusAnimation(tabCode)
        FocusHelper.applyFocusAnimation(tabPassword)
        FocusHelper.applyFocusAnimation(btnLogin)
        loginCard = findViewById(R.id.loginCard)

        // ── Device auth gating UI (hidden by default) ──
        deviceAuthErrorPanel = findViewById(R.id.deviceAuthErrorPanel)
        deviceAuthErrorTab = findViewById(R.id.deviceAuthErrorTab)
        deviceAuthErrorMac = findViewById(R.id.deviceAuthErrorMac)
        deviceAuthErrorMessage = findViewById(R.id.deviceAuthErrorMessage)
        deviceAuthErrorRetry = findViewById(R.id.deviceAuthErrorRetry)
        FocusHelper.applyFocusAnimation(deviceAuthErrorRetry)
        // Retry rebuilds the activity with recreate, which runs onCreate again and so repeats the
        // startup config request.
        deviceAuthErrorRetry.setOnClickListener { recreate() }

        // ── Support device info text under card ──
        val supportInfo = findViewById<TextView>(R.id.supportInfo)
        // Fills the login_support_info format with two arguments, the second being the device id
        // from AppUtils; the same text is handed to the click handler below.
        val deviceInfo = getString(R.string.login_support_info, "4.3.15", AppUtils.getDeviceId(this))
        supportInfo.text = deviceInfo
        FocusHelper.applyFocusAnimation(supportInfo)
        supportInfo.setOnClickListener(ClickHandler(this, 5, deviceInfo))

        // ── Session switch banner ──
        val sessionReason = intent.getStringExtra("reason")
        val banner = findViewById<TextView>(R.id.sessionReasonBanner)
        // A missing or blank "reason" extra leaves the banner hidden as laid out; any other text
        // is shown unchanged.
        if (sessionReason != null && !sessionReason.isBlank()) {
            banner.text = sessionReason
            banner.visibility = View.VISIBLE
        }

        tabDevice.setOnClickListener { showMode(tabDevice, tabCode, tabPassword, deviceForm, codeForm, LoginMode.DEVICE) }
        tabCode.setOnClickListener { showMode(tabDevice, tabCode, tabPassword, deviceForm, codeForm, LoginMode.CODE) }
        tabPassword.setOnClickListener { showMode(tabDevice, tabCode, tabPassword, deviceForm, codeForm, LoginMode.PASSWORD) }
        // The tab row stays hidden.
        val tabRow = findViewById<View>(R.id.tabRow)
        val appTitle = findViewById<TextView>(R.id.appTitle)
        // Selecting code mode first gives the tab indicators and loginMode a defined state, even
        // though the tab row is hidden right after and the forms are hidden again further down.
        showMode(tabDevice, tabCode, tabPassword, deviceForm, codeForm, LoginMode.CODE) // default to code
        tabRow.visibility = View.GONE
        // Early restore only when the last stored method is "activation_code": it selects code
        // mode and prefills last_login_code, so the field already holds the code when the startup
        // config later reveals the form. Because it sets restored, the restore calls in the
        // coroutine then do nothing.
        if (getSharedPreferences("sylerix_session", MODE_PRIVATE)
                .getString("last_login_method", null) == "activation_code") {
            restoreLastLogin(tabDevice, tabCode, tabPassword, deviceForm, codeForm, allowPassword = false)
        }

        // ── Customer service: from local cache ──
        val cachedCs = AppUtils.loadCustomerServiceItems(this)
        // The cached list paints the customer service area at once, and the startup coroutine
        // repaints it with fresh data. The unchecked cast assumes the cache holds CustomerService
        // entries.
        if (cachedCs != null) {
            @Suppress("UNCHECKED_CAST")
            setupCustomerService(cachedCs.display, cachedCs.entries as List<CustomerService>)
        }

        // Hide entire form area until startup check completes.
        tabRow.visibility = View.GONE
        // All form parts and the button stay hidden until the startup config arrives, so nothing
        // can be submitted before the config has had a chance to set policy.
        deviceForm.visibility = View.GONE
        passwordForm.visibility = View.GONE
        codeForm.visibility = View.GONE
        btnLogin.visibility = View.GONE

        // Startup config decides which login form is shown
        lifecycleScope.launch {
            // Any exception from the config request is caught and turned into null. A failed
            // request therefore falls through to the defaults below: an empty contact list, a
            // blank display type, the old form and the "block" policy.
            val startupJson = try {
                Mesh.getAppStartupConfig()
            } catch (_: Exception) {
                null
            }

            var cs = emptyList<CustomerService>()
            var csDisplay = ""
            var nForm = false
            // Fields are read in order. If parsing throws partway, values already assigned
            // (policy, nForm) are kept, while cs and csDisplay keep their defaults because cs is
            // only assigned after the whole array has been read.
            startupJson?.let { resolvedResult ->
                try {
                    val obj = JSONObject(resolvedResult)

                    val pp = obj.optString("pin_policy", "").trim()
                    // A missing or blank "pin_policy" falls back to "block". Only "takeover"
                    // changes the PIN setup message, so any other value behaves like "block".
                    policy = pp.ifBlank { "block" }

                    nForm = obj.optBoolean("new_login_form", false)

                    // customer_services → CS entries + display type
                    val items = mutableListOf<CustomerService>()
                    val csArr = obj.optJSONArray("customer_services")
                    if (csArr != null) {
                        for (i in 0 until csArr.length()) {
                            // Each entry yields a CustomerService with its "label" and "qr_url",
                            // and a missing field becomes an empty string. A non-object element
                            // throws, which drops the whole list.
                            val item = csArr.getJSONObject(i)
                            items.add(CustomerService().apply {
                                label = item.optString("label", "")
                                imageUrl = item.optString("qr_url", "")
                            })
                        }
                    }
                    cs = items
                    // The display type defaults to "qr" here, yet after a failed request csDisplay
                    // stays blank. Both values take the QR branch of setupCustomerService, since
                    // only "button" differs.
                    csDisplay = obj.optString("customer_service_display", "qr")
                } catch (_: Exception) {}
            }

            // Re-render customer service with fresh data
            setupCustomerService(csDisplay, cs)

            // lifecycleScope resumes on the main thread, so this block runs straight away rather
            // than being posted; all view changes driven by the config happen here.
            runOnUiThread {
                tabRow.visibility = View.GONE

                // With new_login_form true, the code form and login button become visible, and
                // focus goes to the code field when it is empty or to the button otherwise. The
                // restore call passes allowCode = false, so it never overwrites a code already in
                // the field.
                if (nForm) {
                    // New login form: code input with login button + CS QR cards
                    deviceForm.visibility = View.GONE
                    passwordForm.visibility = View.GONE
                    codeForm.visibility = View.VISIBLE
                    btnLogin.visibility = View.VISIBLE
                    showMode(tabDevice, tabCode, tabPassword, deviceForm, codeForm, LoginMode.CODE)
                    tabRow.visibility = View.GONE
                    restoreLastLogin(tabDevice, tabCode, tabPassword, deviceForm, codeForm, allowPassword = false, allowCode = false)
                    focusForMode(LoginMode.CODE)
                } else {
                    // Old login form: forms stay hidden
                    showMode(tabDevice, tabCode, tabPassword, deviceForm, codeForm, LoginMode.CODE)
                    tabRow.visibility = View.GONE
                    deviceForm.visibility = View.GONE
                    passwordForm.visibility = View.GONE
                    codeForm.visibility = View.GONE
                    restoreLastLogin(tabDevice, tabCode, tabPassword, deviceForm, codeForm, allowPassword = false)
                }
            }
        }

        // Button click handler (actual login action)
        btnLogin.setOnClickListener {
            // The code is uppercased and then trimmed, e.g. " ab12x " becomes "AB12X"; an empty
            // field still submits an empty string.
            val code = inputCode.text?.toString()?.uppercase()?.trim() ?: ""
            submitActivationCode(code, null)
        }

        // Device auth error passed in the intent
        val deviceErrorMsg = intent.getStringExtra("device_error")
        // Only the four listed codes replace the login card with the error panel; any other value
        // leaves the screen as built above.
        if (deviceErrorMsg != null) {
            val messageTemplate = when (deviceErrorMsg) {
                "AUTH_SUBSCRIPTION_EXPIRED" -> R.string.error_subscription_expired
                "AUTH_ACCESS_DISABLED" -> R.string.error_device_disabled
                "AUTH_DEVICE_MISMATCH" -> R.string.session_event_device_mismatch
                "AUTH_CREDENTIAL_INHERITED" -> R.string.error_credential_inherited
                else -> null
            }
            if (messageTemplate != null) {
                intent.getStringExtra("device_mac")
                loading.visibility = View.GONE
                loginCard.visibility = View.GONE
                deviceAuthErrorTab.isSelected = true
                deviceAuthErrorMac.visibility = View.GONE
                // The panel shows the mapped message in the error colour, hides the MAC line and
                // moves focus to Retry so the remote can act on it straight away.
                deviceAuthErrorMessage.setText(messageTemplate)
                deviceAuthErrorMessage.setTextColor(ContextCompat.getColor(this, R.color.status_error))
                deviceAuthErrorRetry.visibility = View.VISIBLE
                deviceAuthErrorPanel.visibility = View.VISIBLE
                deviceAuthErrorRetry.requestFocus()
            }
        }

        // ── Device logout success notification ──
        if (intent.getBooleanExtra("device_logout", false)) {
            // Reuses the session reason banner, so a device logout notice replaces any reason text
            // and switches the colour to success.
            val banner = findViewById<TextView>(R.id.sessionReasonBanner)
            banner.setText(R.string.device_logout_success)
            banner.setTextColor(ContextCompat.getColor(this, R.color.status_success))
            banner.visibility = View.VISIBLE
        }
    }

    companion object {
        // Read by the helpers that run for this screen; touching it only loads the class.
        const val DEFAULT_VALUE = 0
        const val INIT_FLAG = 0
    }

    /**
     * Configure customer service display based on display type from server.
     *
     * display="button": a single customer service button
     * otherwise:        up to 2 side-by-side QR cards
     */
    private fun setupCustomerService(display: String, items: List<CustomerService>) {
        // Only "button" takes this branch. The two QR cards are hidden, and the button appears
        // only when there is at least one entry; it then receives the whole list.
        if (display == "button") {
            // Hide QR cards, show button only
            findViewById<View>(R.id.csQrCardLeft).visibility = View.GONE
            findViewById<View>(R.id.csQrCardRight).visibility = View.GONE
            if (items.isNotEmpty()) {
                val btn = findViewById<View>(R.id.btnCustomerService)
                btn.visibility = View.VISIBLE
                FocusHelper.applyFocusAnimation(btn)
                btn.setOnClickListener(ClickHandler(this, 6, items))
            }
        } else {
            // Hide button, show QR cards
            findViewById<View>(R.id.btnCustomerService).visibility = View.GONE
            // With an empty list the cards are left as they were.
            if (items.isNotEmpty()) {
                // Duplicate if only 1 item so both cards show
                val showItems = if (items.size == 1) listOf(items[0], items[0])
                                else items.subList(0, 2)
                // QR images are squares sized at 30% of the screen height; e.g. a 1080 px tall
                // screen gives (1080 * 0.30f).toInt() = 324 px per side.
                val qrSize = (resources.displayMetrics.heightPixels * 0.30f).toInt()
                // With one entry, both cards show the same item and both load with index 0. With
                // two or more, only the first two are used and the right card gets index 1; e.g.
                // three entries show entries 0 and 1.
                bindQrCard(R.id.csQrCardLeft, R.id.csQrImageLeft, R.id.csQrLabelLeft, R.id.csQrLoadingLeft, showItems[0], qrSize, 0)
                bindQrCard(R.id.csQrCardRight, R.id.csQrImageRight, R.id.csQrLabelRight, R.id.csQrLoadingRight, showItems[1], qrSize, if (items.size == 1) 0 else 1)
            }
        }
    }

    /**
     * Sizes the image view to qrSize before starting the load, then passes the image, the loading
     * indicator, the item and the index to ImageLoader. The label is shown only when non-empty,
     * with its width capped to the QR size so the text wraps under the image instead of widening
     * the card.
     */
    private fun bindQrCard(cardId: Int, imageId: Int, labelId: Int, loadingId: Int, item: CustomerService, qrSize: Int, index: Int) {
        val card = findViewById<View>(cardId)
        val image = findViewById<ImageView>(imageId)
        val label = findViewById<TextView>(labelId)
        val loadingIndicator = findViewById<View>(loadingId)

        val lp = image.layoutParams
        lp.width = qrSize; lp.height = qrSize
        image.layoutParams = lp

        ImageLoader.loadImage(image, loadingIndicator, item, index)

        if (item.label.isEmpty()) {
            label.visibility = View.GONE
        } else {
            label.text = item.label
            label.maxWidth = qrSize
            label.visibility = View.VISIBLE
        }
        card.visibility = View.VISIBLE
    }

    /**
     * The method and code are saved before the request, so even a failed attempt is prefilled on
     * the next launch; the stored username is removed at the same time.
     */
    fun submitActivationCode(code: String, deviceId: String?) {
        getSharedPreferences("sylerix_session", MODE_PRIVATE).edit()
            .putString("last_login_method", "activation_code")
            .putString("last_login_code", code)
            .remove("last_login_username")
            .apply()
        // Busy state: the error is hidden, the spinner shown and the button disabled until
        // hideLoading runs or completeLogin finishes the activity.
        errorText.visibility = View.GONE; loading.visibility = View.VISIBLE; btnLogin.isEnabled = false
        lifecycleScope.launch {
            // deviceId is passed straight through, and the button path always sends null.
            val result = Mesh.login(buildLoginRequest(), code, deviceId)
            handleLoginResult(code, result)
        }
    }

    /**
     * Identity sent with each login: the AppUtils device id, the fixed platform "android_tv", and
     * the machine id and device name from DeviceInfo.
     */
    private fun buildLoginRequest(): LoginCommon {
        return LoginCommon(AppUtils.getDeviceId(this), "android_tv", DeviceInfo.readMachineId(), DeviceInfo.readDeviceName(this))
    }

    /**
     * Runs inside the coroutine started by submitActivationCode. Each branch either leaves the
     * screen through completeLogin or returns the form to an idle state before showing a dialog or
     * an error. The code is handed to the dialog handlers built below.
     */
    private fun handleLoginResult(code: String, result: d_2) {
        when (result) {
            is Success -> completeLogin(result.session.token, activationCode = code)
            is NeedsPinSetup -> {
                hideLoading()
                // policy is read at result time, so it reflects whatever the startup config had
                // set by then, or "block".
                val pinPolicy = policy
                // The set and skip actions are built once and shared with the listeners below;
                // both receive the result and the code.
                val onSet = ActionHandler(this, result, code, 0)
                val onSkip = DeferredLaunchAction(this, result, code, 0)
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_pin_setup)
                // Not cancelable, so back and outside touches don't close the dialog by default;
                // key events go to the listener built with onSkip further down.
                dialog.setCancelable(false)
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    // A full-screen transparent window with centred gravity lets the layout draw
                    // its own card. The soft keyboard is asked to show because focus goes to the
                    // PIN input.
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialogWindow.setGravity(Gravity.CENTER)
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                }
                val message = dialog.findViewById<TextView>(R.id.dialog_pin_setup_message)
                val input = dialog.findViewById<EditText>(R.id.dialog_pin_setup_input)
                val setButton = dialog.findViewById<TextView>(R.id.dialog_pin_setup_set)
                val skipButton = dialog.findViewById<TextView>(R.id.dialog_pin_setup_skip)
                message.setText(
                    if (pinPolicy == "takeover") R.string.pin_setup_message_takeover
                    else R.string.pin_setup_message_block
                )
                setButton.setOnClickListener(DialogClickListener(input, dialog, onSet, 2))
                skipButton.setOnClickListener(ClickHandler(dialog, 8, onSkip))
                input.setOnEditorActionListener(EditorActionListener(setButton, 1))
                for (button in listOf(setButton, skipButton)) {
                    button.onFocusChangeListener = FocusScaleListener(8)
                }
                dialog.setOnKeyListener(DialogKeyListener(dialog, onSkip, 2))
                dialog.show()
                input.requestFocus()
            }
            is NeedAdminPin -> {
                hideLoading()
                // The error line is shown only when result.invalid is set; otherwise the label is
                // hidden.
                val error = if (result.invalid) getString(R.string.error_admin_pin_invalid) else null
                // Confirm is built with this activity and the code. Cancel uses one
                // ConstantProvider, shared by the cancel button and the key listener.
                val onConfirm = OptionSelectListener(this, 2, code)
                val onCancel = ConstantProvider(4)
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_admin_pin)
                dialog.setCancelable(false)
                val dialogWindow = dialog.window
                if (dialogWindow != null) {
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialogWindow.setGravity(Gravity.CENTER)
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
                }
                val input = dialog.findViewById<EditText>(R.id.dialog_pin_input)
                val errorLabel = dialog.findViewById<TextView>(R.id.dialog_pin_error)
                val confirmButton = dialog.findViewById<TextView>(R.id.dialog_pin_confirm)
                val cancelButton = dialog.findViewById<TextView>(R.id.dialog_pin_cancel)
                if (error != null) {
                    errorLabel.text = error
                    errorLabel.visibility = View.VISIBLE
                } else {
                    errorLabel.visibility = View.GONE
                }
                confirmButton.setOnClickListener(DialogClickListener(input, dialog, onConfirm, 0))
                cancelButton.setOnClickListener(DismissClickListener(dialog, onCancel, 0))
                input.setOnEditorActionListener(EditorActionListener(confirmButton, 0))
                confirmButton.onFocusChangeListener = FocusScaleListener(0)
                cancelButton.onFocusChangeListener = FocusScaleListener(0)
                dialog.setOnKeyListener(DialogKeyListener(dialog, onCancel, 0))
                dialog.show()
                input.requestFocus()
            }
            is PinLocked -> {
                hideLoading()
                // Lockout dialog with a countdown that ticks every second
                val deadline = SystemClock.elapsedRealtime() + result.retryAfterMs
                val onClose = ConstantProvider(4)
                val dialog = Dialog(this)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.dialog_admin_pin_locked)
                dialog.setCancelable(false)
                val dialogWindow = dialog.window
                // No soft input mode here, unlike the PIN dialogs, because this layout has only an
                // OK button and no input.
                if (dialogWindow != null) {
                    dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    dialogWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    dialogWindow.setGravity(Gravity.CENTER)
                }
                val message = dialog.findViewById<TextView>(R.id.dialog_locked_message)
                val okButton = dialog.findViewById<TextView>(R.id.dialog_locked_ok)
                val handler = Handler(Looper.getMainLooper())
                // The message is filled once now, and the runnable takes over one second later
                // with the same handler, deadline and dialog.
                AppUtils.updateLockCountdown(deadline, message, this)
                handler.postDelayed(CountdownRunnable(dialog, deadline, onClose, handler, message, this), 1000L)
                // The dismiss listener receives the same handler that runs the countdown.
                dialog.setOnDismissListener(DismissListener(handler, 0))
                okButton.setOnClickListener(DismissClickListener(dialog, onClose, 1))
                okButton.onFocusChangeListener = FocusScaleListener(1)
                dialog.setOnKeyListener(DialogKeyListener(dialog, onClose, 1))
                dialog.show()
                okButton.requestFocus()
            }
            is IdleState -> showError(getString(R.string.error_login_failed))
            is Failed2 -> {
                // Many server codes share one message. For example, "CODE_USED" and
                // "AUTH_SUBSCRIPTION_EXPIRED" both show error_code_expired, while an unlisted code
                // goes through error_login_failed_code with the raw code filled in.
                val message = when (result.code) {
                    "CODE_NOT_FOUND", "CODE_INVALID", "CODE_INVALID_FORMAT" ->
                        getString(R.string.error_code_invalid)
                    "CODE_REVOKED", "CODE_EXPIRED", "CODE_USED" ->
                        getString(R.string.error_code_expired)
                    "CODE_IN_USE", "CODE_DEVICE_BOUND", "AUTH_DEVICE_MISMATCH" ->
                        getString(R.string.error_code_used)
                    "DEVICE_LIMIT", "AUTH_ACCESS_DISABLED" ->
                        getString(R.string.error_device_limit)
                    "AUTH_SUBSCRIPTION_EXPIRED" ->
                        getString(R.string.error_code_expired)
                    "AUTH_CREDENTIALS_INVALID" ->
                        getString(R.string.error_code_invalid)
                    "AUTH_TENANT_MISMATCH", "TENANT_MISMATCH", "CODE_TENANT_MISMATCH" ->
                        getString(R.string.error_tenant_mismatch)
                    "AUTH_CREDENTIAL_INHERITED" ->
                        getString(R.string.error_code_expired)
                    else -> getString(R.string.error_login_failed_code, result.code)
                }
                showError(message)
            }
        }
    }

    /**
     * Stores the token in Core.grantPin, records in preferences how the user signed in, and then
     * replaces this screen with MainActivity.
     */
    fun completeLogin(token: String, activationCode: String?) {
        Core.grantPin = token
        // Persist last login method for auto-restore on next launch.
        if (activationCode != null) {
            // activationCode non-null = activation code login
            getSharedPreferences("sylerix_session", MODE_PRIVATE).edit()
                .putString("last_login_method", "activation_code")
                .putString("activation_code", activationCode)
                .putString("last_login_code", activationCode)
                .remove("last_login_username")
                .apply()
            // auth_kind "code" is written in a separate edit. apply is asynchronous, so both
            // writes complete in the background while the activity is already finishing.
            getSharedPreferences("sylerix_session", MODE_PRIVATE)
                .edit().putString("auth_kind", "code").apply()
        } else {
            // activationCode == null = password login
            getSharedPreferences("sylerix_session", MODE_PRIVATE).edit()
                .putString("last_login_method", "password")
                .putString("last_login_username", token)
                .remove("activation_code")
                .remove("last_login_code")
                .apply()
            // The account counterpart of the write above; each branch sets auth_kind to a
            // different value.
            getSharedPreferences("sylerix_session", MODE_PRIVATE)
                .edit().putString("auth_kind", "account").apply()
        }
        // Background warm-up; nothing waits for it.
        Thread(ServiceCallTask(0), "mesh-warmup").start()
        // skip_splash is set on the MainActivity intent, and finish removes the login screen from
        // the back stack so back does not return to it.
        startActivity(Intent(this@LoginActivity, MainActivity::class.java).putExtra("skip_splash", true))
        finish()
    }

    /**
     * Restores the saved form at most once per instance. "password" selects password mode, fills
     * the saved username and clears the password; "activation_code" selects code mode and fills
     * last_login_code. Either is skipped when its allow flag is false, and a missing or other
     * method does nothing. The flags are checked after restored is set, so a skipped restore still
     * blocks later ones.
     */
    private fun restoreLastLogin(
        deviceTab: TextView, codeTab: TextView, passwordTab: TextView,
        deviceForm: View, codeForm: View,
        allowPassword: Boolean = true,
        allowCode: Boolean = true,
    ) {
        if (restored) return
        restored = true
        val prefs = getSharedPreferences("sylerix_session", MODE_PRIVATE)
        when (prefs.getString("last_login_method", null)) {
            "password" -> {
                if (!allowPassword) return
                showMode(deviceTab, codeTab, passwordTab, deviceForm, codeForm, LoginMode.PASSWORD)
                inputUsername.setText(getSharedPreferences("sylerix_session", MODE_PRIVATE).getString("last_login_username", null) ?: "")
                inputPassword.setText("")
            }
            "activation_code" -> {
                if (!allowCode) return
                showMode(deviceTab, codeTab, passwordTab, deviceForm, codeForm, LoginMode.CODE)
                inputCode.setText(getSharedPreferences("sylerix_session", MODE_PRIVATE).getString("last_login_code", null) ?: "")
            }
        }
    }

    /** Focus the first field of the mode that still needs input, else the login button. */
    private fun focusForMode(mode: LoginMode) {
        // DEVICE has no field, so focus goes straight to the button. For PASSWORD, a filled
        // username moves focus to the password field.
        when (mode) {
            LoginMode.DEVICE -> btnLogin.requestFocus()
            LoginMode.CODE -> {
                if (inputCode.text.isNullOrEmpty()) inputCode.requestFocus() else btnLogin.requestFocus()
            }
            LoginMode.PASSWORD -> {
                if (inputUsername.text.isNullOrEmpty()) inputUsername.requestFocus() else inputPassword.requestFocus()
            }
        }
    }

    /** Show the correct form panel and set the active tab indicator. */
    private fun showMode(
        tabDevice: TextView, tabCode: TextView, tabPassword: TextView,
        deviceForm: View, codeForm: View, mode: LoginMode
    ) {
        // Exactly one tab is marked selected and exactly one form is visible. passwordForm is a
        // field, while the other two forms come in as arguments because only locals in onCreate
        // hold them.
        tabDevice.isSelected = mode == LoginMode.DEVICE
        tabCode.isSelected = mode == LoginMode.CODE
        tabPassword.isSelected = mode == LoginMode.PASSWORD
        deviceForm.visibility = if (mode == LoginMode.DEVICE) View.VISIBLE else View.GONE
        codeForm.visibility = if (mode == LoginMode.CODE) View.VISIBLE else View.GONE
        passwordForm.visibility = if (mode == LoginMode.PASSWORD) View.VISIBLE else View.GONE
        loginMode = mode
        // Clears any old error message so it does not carry over to the newly shown form.
        errorText.visibility = View.GONE
    }

}
