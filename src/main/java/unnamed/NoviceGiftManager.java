/*
 * Picks which novice gift dialog to show, and only for users flagged is_new_user. Without a
 * listener it skips pack 1 and shows NoviceGiftPackDialog_2 for pack 2, or for pack 3 once the
 * pack 2 flag is set. With a listener it shows NoviceGiftPackDialog_1 until the pack 1 flag is
 * set, then follows the same pack 2 or 3 choice. Each dialog's boolean result is forwarded to the
 * caller's listener.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.content.Context;

import com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack.NoviceGiftPackDialog_1;
import com.talrarel.earnmoney.guessidiom.dialog.NoviceGiftPack.NoviceGiftPackDialog_2;

public final class NoviceGiftManager {
  private static final NoviceGiftManager instance = new NoviceGiftManager();
  public AnimatorSet giftAnimator;

  public static NoviceGiftManager getInstance(){
    return instance;
  }

  public static void showNoviceGift(Context context, DismissListener dismissListener){
    if (!PrefsUtils.getBoolean("is_new_user")) {
      return;
    }
    if (dismissListener == null) {
      // No flag is read for pack 3, so pack 3 is offered on every call once pack 2 is flagged.
      if (PrefsUtils.getBoolean("NOVICE_GIFT_PACK_2")) {
        // dismissListener is null on this path, so showGiftDialog takes its no-listener branch.
        showGiftDialog(context, "NOVICE_GIFT_PACK_3", dismissListener);
      } else {
        showGiftDialog(context, "NOVICE_GIFT_PACK_2", dismissListener);
      }
      return;
    }
    if (PrefsUtils.getBoolean("NOVICE_GIFT_PACK_1")) {
      if (PrefsUtils.getBoolean("NOVICE_GIFT_PACK_2")) {
        showGiftDialog(context, "NOVICE_GIFT_PACK_3", dismissListener);
      } else {
        showGiftDialog(context, "NOVICE_GIFT_PACK_2", dismissListener);
      }
    } else {
      // Forwards the dialog's result unchanged to the caller's listener, which is known to be
      // non-null here.
      DismissListener wrappedListener = new DismissListener() {
        public final void onDismiss(boolean result) {
          NoviceGiftManager.notifyDismiss(dismissListener, result);
        }
      };
      new NoviceGiftPackDialog_1(context, wrappedListener).show();
    }
  }

  private static void notifyDismiss(DismissListener dismissListener, boolean result){
    dismissListener.onDismiss(result);
  }

  private static void showGiftDialog(Context context, String packKey, DismissListener dismissListener){
    if (dismissListener != null) {
      DismissListener wrappedListener = new DismissListener() {
        public final void onDismiss(boolean result) {
          NoviceGiftManager.dispatchDismiss(dismissListener, result);
        }
      };
      new NoviceGiftPackDialog_2(context, packKey, wrappedListener).show();
    } else {
      // With no listener, the dialog is given null and nobody is told when it closes.
      new NoviceGiftPackDialog_2(context, packKey, null).show();
    }
  }

  private static void dispatchDismiss(DismissListener dismissListener, boolean result){
    if (dismissListener != null) {
      dismissListener.onDismiss(result);
    }
  }

  public static boolean hasClaimedGiftOne(){
    return PrefsUtils.getBoolean("NOVICE_GIFT_PACK_1");
  }
}
