/*
 * Keypad actions for a passcode screen, working on state held in a PasscodeController: the typed
 * characters, an optional first entry, the status view, and the root view and callback used on
 * success. When a passcode is stored, an entry of four or more characters is salted, hashed with
 * SHA-256 and compared with the stored hash; a match hides the root view and runs the callback. In
 * setup, the first full entry is held and the second must equal it. Then a fresh random salt and
 * the hash are saved, and the same success path runs.
 */
package app.sylerix;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.mingming.tv.leanback.R;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Mode 0 removes the last entered digit; any other mode checks the entered code
 * against the stored hash, or stores a new code once it has been entered twice.
 */
public final class PasscodeKeyAction implements H2.a_2 {
    public final int mode;
    /**
     * Holds all mutable state this action reads and changes; apart from mode, the action keeps no
     * state of its own.
     */
    public final PasscodeController passcodeState;

    public PasscodeKeyAction(PasscodeController passcodeState, int i) {
        this.mode = i;
        this.passcodeState = passcodeState;
    }

    @Override
    public final Object g() {
        try {
            switch (this.mode) {
                case 0: {
                    PasscodeController passcodeController = this.passcodeState;
                    StringBuilder entered = passcodeController.entered;
                    // Deleting when nothing is entered changes nothing, not even the dots or the
                    // status view.
                    if (entered.length() != 0) {
                        entered.deleteCharAt(entered.length() - 1);
                        passcodeController.statusView.setVisibility(View.INVISIBLE);
                        passcodeController.refreshDots();
                    }
                    return v2.l_2.a;
                }
                default: {
                    PasscodeController passcodeController = this.passcodeState;
                    StringBuilder entered = passcodeController.entered;
                    TextView statusView = passcodeController.statusView;
                    // Fewer than four characters only shows the input hint, and the entry is kept
                    // so typing can continue.
                    if (entered.length() < 4) {
                        statusView.setText(R.string.passcode_input_hint);
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        String code = entered.toString();
                        I2.i_2.d("toString(...)", code);
                        // The entry is cleared before the check, so each attempt, right or wrong,
                        // leaves the next one starting empty.
                        entered.setLength(0);
                        passcodeController.refreshDots();
                        boolean needsSetup = passcodeController.needsSetup();
                        Context ctx = passcodeController.context;
                        if (!needsSetup) {
                            I2.i_2.e("ctx", ctx);
                            SharedPreferences prefs = ctx.getSharedPreferences("app_passcode", 0);
                            String salt = prefs.getString("salt", null);
                            String storedHash;
                            // A missing salt or hash counts as a wrong code rather than leading
                            // into setup; only needsSetup selects setup.
                            if (salt == null || (storedHash = prefs.getString("hash", null)) == null) {
                                statusView.setText(R.string.passcode_err_wrong);
                                statusView.setVisibility(View.VISIBLE);
                            } else {
                                // Each element of the list from N2.f.W is parsed as a base-16
                                // number and cast to a byte, so "ff" becomes 255 and then -1.
                                ArrayList saltParts = N2.f.W(salt);
                                ArrayList saltBytes = new ArrayList<>(w2.i_2.X(saltParts));
                                for (String part : (ArrayList<String>) saltParts) {
                                    com.bumptech.glide.c_2.f(16);
                                    saltBytes.add(Byte.valueOf((byte) Integer.parseInt(part, 16)));
                                }
                                byte[] saltArray = new byte[saltBytes.size()];
                                Iterator it = saltBytes.iterator();
                                int index = 0;
                                while (it.hasNext()) {
                                    saltArray[index] = ((Number) it.next()).byteValue();
                                    index++;
                                }
                                // The hash covers the salt bytes followed by the code's bytes and
                                // is encoded with w2.f.Y and O2.o_2(1). The saving branch below
                                // uses the same order and encoding, so the two must change
                                // together or stored codes stop matching.
                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                digest.update(saltArray);
                                byte[] input = code.getBytes(N2.a_2.a);
                                I2.i_2.d("getBytes(...)", input);
                                byte[] hashed = digest.digest(input);
                                I2.i_2.d("digest(...)", hashed);
                                String computed = w2.f.Y(hashed, new O2.o_2(1));
                                boolean matches = false;
                                // Strings of different length never match. For equal lengths, diff
                                // stays 0 only if every character pair is equal: 'a' ^ 'a' is 0,
                                // but 'a' ^ 'b' is 3.
                                if (computed.length() == storedHash.length()) {
                                    // Compares every character so the time taken does not reveal where they differ.
                                    int length = computed.length();
                                    int diff = 0;
                                    for (int i = 0; i < length; i++) {
                                        diff |= computed.charAt(i) ^ storedHash.charAt(i);
                                    }
                                    if (diff == 0) {
                                        matches = true;
                                    }
                                }
                                if (matches) {
                                    passcodeController.root.setVisibility(View.GONE);
                                    passcodeController.callback.execute();
                                } else {
                                    statusView.setText(R.string.passcode_err_wrong);
                                    statusView.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            String firstEntry = passcodeController.firstEntry;
                            // The first entry in setup is only remembered and the headings
                            // refreshed; nothing is saved yet.
                            if (firstEntry == null) {
                                passcodeController.firstEntry = code;
                                statusView.setVisibility(View.INVISIBLE);
                                passcodeController.refreshHeadings();
                            } else {
                                if (firstEntry.equals(code)) {
                                    I2.i_2.e("ctx", ctx);
                                    // Only exactly four characters that Character.isDigit accepts
                                    // can be saved; any other matching pair throws
                                    // IllegalArgumentException, which leaves g through the catch
                                    // below.
                                    boolean valid = code.length() == 4;
                                    if (valid) {
                                        for (char ch : code.toCharArray()) {
                                            if (!Character.isDigit(ch)) {
                                                valid = false;
                                            }
                                        }
                                    }
                                    if (valid) {
                                        // Each saved code gets a new 16-byte random salt. It is
                                        // stored through w2.f.Y, the text that the check path
                                        // reads back as base-16 parts.
                                        SecureRandom random = new SecureRandom();
                                        byte[] newSalt = new byte[16];
                                        random.nextBytes(newSalt);
                                        SharedPreferences.Editor edit = ctx.getSharedPreferences("app_passcode", 0).edit()
                                                .putString("salt", w2.f.Y(newSalt, new O2.o_2(1)));
                                        MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                        digest.update(newSalt);
                                        byte[] input = code.getBytes(N2.a_2.a);
                                        I2.i_2.d("getBytes(...)", input);
                                        byte[] hashed = digest.digest(input);
                                        I2.i_2.d("digest(...)", hashed);
                                        // Salt and hash are committed together in one apply, only
                                        // after both have been built.
                                        edit.putString("hash", w2.f.Y(hashed, new O2.o_2(1))).apply();
                                        passcodeController.root.setVisibility(View.GONE);
                                        passcodeController.callback.execute();
                                        return v2.l_2.a;
                                    } else {
                                        throw new IllegalArgumentException("口令必须是 4 位数字");
                                    }
                                } else {
                                    // A mismatch forgets the first entry, so setup starts again
                                    // from the first of the two entries.
                                    passcodeController.firstEntry = null;
                                    statusView.setText(R.string.passcode_err_mismatch);
                                    statusView.setVisibility(View.VISIBLE);
                                    passcodeController.refreshHeadings();
                                }
                            }
                        }
                    }
                    return v2.l_2.a;
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, including the checked one MessageDigest.getInstance can throw, leaves
            // g unchanged even though g declares no checked exceptions.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
