/*
 * Callbacks told when a dialog is shown and when it is dismissed.
 */
package unnamed;

import android.app.Dialog;

public interface DialogListener {
	void onShown(Dialog dialog);

	void onDismissed(Dialog dialog);
}
