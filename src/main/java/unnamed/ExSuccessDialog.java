/*
 * Shows a centred success popup with the coin amount and a title image fetched by activity id. Its
 * colours and backgrounds come from the activity's award dialog rules, and the cancel button only
 * dismisses it.
 */
package unnamed;

import drink.water.keep.health.R;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public final class ExSuccessDialog extends Dialog {
	private int coinAmount;
	private ActivityInfo dialogData;
	private Context context;

	/**
	 * dialogData must carry awardRules.awardDialog, because onCreate reads it without a null
	 * check.
	 */
	public ExSuccessDialog(Context context, int coinAmount, ActivityInfo dialogData) {
		super(context, 0);

		this.coinAmount = coinAmount;
		this.dialogData = dialogData;
		this.context = context;
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ex_success_dialog_layout_style1);

		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		findViewById(R.id.bg);
		TextView coinTv = findViewById(R.id.coin_tv);
		TextView exCoinTv = findViewById(R.id.ex_coin_tv);
		TextView cancelBtn = findViewById(R.id.cancel);
		ConstraintLayout dialogLayout = findViewById(R.id.dialog_layout);
		ImageView titleIv = findViewById(R.id.title_iv);

		// Concatenating an empty string turns the int into its decimal text, so 120 becomes "120".
		exCoinTv.setText(coinAmount + "");

		ImageLoader.loadImage(context, AwardUtils.buildAwardImageUrl("ex_success_dialog_title", dialogData.actId), titleIv);

		AwardRules.AwardDialog ruleDialogData = dialogData.awardRules.awardDialog;

		ViewUtils.setRoundedBackground(dialogLayout, ruleDialogData.bgImage, 18);

		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
		// chipNameColor must hold a colour such as "#RRGGBB".
		cancelBtn.setTextColor(Color.parseColor(ruleDialogData.chipNameColor));
		coinTv.setTextColor(Color.parseColor(ruleDialogData.chipNameColor));
		ViewUtils.setRoundedBackground(cancelBtn, ruleDialogData.btnBgColor, 20);

		// Touching outside leaves the dialog open, so the cancel button or the back key closes it.
		setCanceledOnTouchOutside(false);

		Window window = getWindow();
		window.setBackgroundDrawableResource(android.R.color.transparent);
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is 85% of the screen width, truncated; on a 1080 px wide display that is 918
		// px.
		lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.85);
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
	}

	public final void showDialog() {
		super.show();
	}
}
