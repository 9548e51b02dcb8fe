/*
 * Applies the outcome of a background gift request to the dialog controller; kind 0 handles grant
 * creation, 1 a revocation, and any other value a relations list. The result holds either the
 * success object or a kotlin.Result.Failure. Each branch checks for Failure before casting and
 * hands the raw result to v2.f.a when choosing an error message. Every branch does nothing once
 * the controller is released. RelationsLoader posts kind 0 and 2 instances through the
 * controller's handler, and the revoke branch in turn starts a RelationsLoader to refresh the
 * list.
 */
package app.gift;

import android.support.v4.media.session.a_2;

import app.sylerix.data.GiftGrant;
import app.sylerix.data.GiftGrantResult;
import app.sylerix.data.GiftRelationsResult;
import app.sylerix.data.GiftRevokedResult;

import app.nav.SectionAdapter;

import lists.Defaults;
import lists.ListUtils2;

import I2.i_2;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.d_2;
import com.mingming.tv.leanback.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class GiftStateUpdater implements Runnable {
    public final Object result;
    public final GiftDialogController screen;
    public final int kind;

    public GiftStateUpdater(GiftDialogController screen, Object r, int type) {
        this.kind = type;
        this.screen = screen;
        this.result = r;
    }

    public final void run() {
        Object r = this.result;
        GiftDialogController screen = this.screen;
        // Starts true and is cleared only in the revoke branch when no data came back; the other
        // branches never read it.
        boolean revoked = true;
        switch (this.kind) {
            case 0:
                // A dialog released while the request ran gets no UI updates, so late results
                // cannot touch its views.
                if (!screen.released) {
                    // A Failure skips the success path and falls through to the error check below.
                    if (!(r instanceof kotlin.Result.Failure)) {
                        GiftGrantResult grantResult = (GiftGrantResult) r;
                        GiftGrant grant = grantResult.data;
                        // A response without data still carries a code, and messageForCode turns
                        // that code into the error shown.
                        if (grant == null) {
                            screen.showError(screen.messageForCode(grantResult.code));
                        } else {
                            // Stores the grant id and an absolute deadline on the elapsed-realtime
                            // clock, so wall-clock changes do not move expiry.
                            screen.pendingId = grant.grantId;
                            // Both factors are widened to long before multiplying, so a large
                            // seconds value cannot overflow int. Example: if d_2.l yields 300, the
                            // deadline is now plus 300,000 ms.
                            screen.expiresAt = SystemClock.elapsedRealtime() + (((long) d_2.l(grant.expiresInSeconds)) * ((long) 1000));
                            screen.tick = 0;
                            // a_2.K receives 440 and the grant code; a null return is treated as
                            // failure and shows the generic error.
                            Bitmap bitmap = a_2.K(440, grant.grantCode);
                            Context context = screen.activity;
                            if (bitmap == null) {
                                String string = context.getString(R.string.gift_err_generic);
                                i_2.d("getString(...)", string);
                                screen.showError(string);
                            } else {
                                // Each view field is checked before use; a null field makes i_2.i
                                // run and then throw null, which raises NullPointerException.
                                ImageView imageView = screen.qrView;
                                if (imageView == null) {
                                    i_2.i("qrView");
                                    throw null;
                                }
                                imageView.setImageBitmap(bitmap);
                                ImageView imageView2 = screen.qrView;
                                if (imageView2 == null) {
                                    i_2.i("qrView");
                                    throw null;
                                }
                                // 0 and 8 are View.VISIBLE and View.GONE: the QR image and hint
                                // appear while the placeholder is removed.
                                imageView2.setVisibility(0);
                                View view = screen.placeholderView;
                                if (view == null) {
                                    i_2.i("placeholderView");
                                    throw null;
                                }
                                view.setVisibility(8);
                                View view2 = screen.hintView;
                                if (view2 == null) {
                                    i_2.i("hintView");
                                    throw null;
                                }
                                view2.setVisibility(0);
                                TextView textView = screen.statusView;
                                if (textView == null) {
                                    i_2.i("statusView");
                                    throw null;
                                }
                                // Example: 125 seconds remaining formats as 02:05, since 125 / 60
                                // = 2 and 125 % 60 = 5. Locale.US keeps the digits ASCII.
                                long remainingSeconds = screen.remainingSeconds();
                                String format = String.format(Locale.US, "%02d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(remainingSeconds / ((long) 60)), Long.valueOf(remainingSeconds % ((long) 60))}, 2));
                                textView.setText(context.getString(R.string.gift_expires_in, format));
                                // The regenerate button stays hidden while a code is on screen.
                                View view3 = screen.regenerateBtn;
                                if (view3 != null) {
                                    view3.setVisibility(8);
                                } else {
                                    i_2.i("regenerateBtn");
                                    throw null;
                                }
                            }
                            // Polling starts whenever a grant id was stored, even if the bitmap
                            // failed. The pollScheduled flag prevents posting expiryRunnable
                            // twice.
                            if (!screen.pollScheduled && !screen.released) {
                                screen.pollScheduled = true;
                                screen.handler.postDelayed(screen.expiryRunnable, 1000);
                            }
                        }
                    }
                    // Reached after both success and failure; an error is shown only when v2.f.a
                    // returns non-null for the raw result.
                    Throwable error = v2.f.a(r);
                    if (error != null) {
                        screen.showError(screen.messageForThrowable(error));
                    }
                }
                return;
            case 1:
                if (!screen.released) {
                    // A Failure is treated as missing revoke data, which leaves revoked false.
                    GiftRevokedResult giftRevokedResult = r instanceof kotlin.Result.Failure ? null : (GiftRevokedResult) r;
                    if ((giftRevokedResult != null ? giftRevokedResult.data : null) == null) {
                        revoked = false;
                    }
                    Context context2 = screen.activity;
                    // Message choice: the success text when revoked. Otherwise the result's code
                    // when v2.f.a gives null, else the message for the throwable.
                    String string2 = revoked ? context2.getString(R.string.gift_revoke_success) : v2.f.a(r) == null ? screen.messageForCode(((GiftRevokedResult) r).code) : screen.messageForThrowable(v2.f.a(r));
                    i_2.b(string2);
                    // Toast duration 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(context2, string2, 0).show();
                    // After a successful revoke the list shows as loading and is reloaded on a new
                    // thread named gift-list-relations. That RelationsLoader, in mode 0, posts its
                    // outcome back as a kind 2 update.
                    if (revoked) {
                        View view4 = screen.relationsEmpty;
                        if (view4 == null) {
                            i_2.i("relationsEmpty");
                            throw null;
                        }
                        view4.setVisibility(0);
                        TextView textView2 = screen.relationsEmpty;
                        if (textView2 != null) {
                            textView2.setText(context2.getString(R.string.gift_relations_loading));
                            new Thread(new RelationsLoader(screen, 0), "gift-list-relations").start();
                            return;
                        }
                        i_2.i("relationsEmpty");
                        throw null;
                    }
                }
                return;
            default:
                if (!screen.released) {
                    // A Failure or a missing data field leaves relations null.
                    GiftRelationsResult giftRelationsResult = r instanceof kotlin.Result.Failure ? null : (GiftRelationsResult) r;
                    List relations = giftRelationsResult != null ? giftRelationsResult.data : null;
                    SectionAdapter sectionAdapter = screen.revokeCallback;
                    // On failure the error text goes into relationsEmpty, whose visibility is left
                    // as it was. The adapter gets an empty list, so earlier rows disappear.
                    if (relations == null) {
                        TextView textView3 = screen.relationsEmpty;
                        if (textView3 == null) {
                            i_2.i("relationsEmpty");
                            throw null;
                        }
                        textView3.setText(v2.f.a(r) == null ? screen.messageForCode(((GiftRelationsResult) r).code) : screen.messageForThrowable(v2.f.a(r)));
                        kotlin.collections.EmptyList collection = Defaults.INSTANCE;
                        sectionAdapter.getClass();
                        sectionAdapter.source = ListUtils2.sortedWith(collection, new ActiveFirstComparator());
                        sectionAdapter.notifyDataSetChanged();
                        return;
                    }
                    sectionAdapter.getClass();
                    // The rows are replaced wholesale and notifyDataSetChanged redraws all of
                    // them; ActiveFirstComparator decides their order.
                    sectionAdapter.source = ListUtils2.sortedWith(relations, new ActiveFirstComparator());
                    sectionAdapter.notifyDataSetChanged();
                    TextView textView4 = screen.relationsEmpty;
                    if (textView4 == null) {
                        i_2.i("relationsEmpty");
                        throw null;
                    }
                    // Resets the text to the normal empty message, then shows it only when the
                    // list has no entries. Example: zero relations gives VISIBLE, three gives
                    // GONE.
                    textView4.setText(screen.activity.getString(R.string.gift_relations_empty));
                    View view5 = screen.relationsEmpty;
                    if (view5 != null) {
                        view5.setVisibility(relations.isEmpty() ? 0 : 8);
                        return;
                    } else {
                        i_2.i("relationsEmpty");
                        throw null;
                    }
                }
                return;
        }
    }
}
