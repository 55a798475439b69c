/*
 * Shows an activity's awards as rows, each with a banner image and either a fill bar of collected
 * chips or an exchange badge once enough chips are held. The constructor copies the award list,
 * the chip target and the bar's two gradient colors out of the activity config. Each view holder
 * builds its bar drawable and badge image from that config when it is created. onBindViewHolder
 * then reads the stored chip count for each award and picks which of the two states to show.
 * Tapping a full row opens the exchange screen with the activity id and the adapter's position;
 * tapping an unfinished row shows a toast.
 */
package unnamed;

import drink.water.keep.health.R;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrarel.earnmoney.huodong.activitySecond.activity.ExchangeActivity;

import java.util.ArrayList;
import java.util.List;

public final class AwardAdapter extends RecyclerView.Adapter {

    private Context                  context;
    /**
     * Two ARGB colors parsed from the comma-separated thumb color setting; the holder draws the
     * filled part of the bar as a top-to-bottom gradient between them.
     */
    private int[]                    gradientColors = new int[2];
    private String[]                 colors         = new String[2];
    private List<AwardItem>          items          = new ArrayList();
    private ActivityInfo             config;
    /**
     * Chips needed per award, taken from the config's chipNum; it is both the bar's maximum and
     * the threshold for allowing an exchange.
     */
    private int                      maxProgress;
    /**
     * Passed through unchanged to the exchange screen.
     */
    private int                      position;

    /**
     * The stored chip count decides the row state. With maxProgress 10, a count of 7 shows the bar
     * at 7, the text 7/10 and a toast on tap, while 10 or more hides the bar, shows the badge and
     * makes the banner open the exchange. Each view is null-checked because the holder's lookups
     * return null for ids missing from the row layout. Both branches set visibility and the click
     * listener, so a recycled row does not keep the previous award's state.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int index) {
        AwardViewHolder awardViewHolder1 = (AwardViewHolder)holder;
        AwardItem awardItem = items.get(index);
        // The count is stored per activity and award, and defaults to 0 when nothing is stored.
        int progress = PrefsUtils.getInt(KeyUtils.chipsCountKey(config.actId, awardItem.id), 0);
        if (awardViewHolder1.progressBar != null) {
            ProgressBar progressBar = awardViewHolder1.progressBar;
            progressBar.setMax(this.maxProgress);
        }

        if (awardViewHolder1.bannerView != null) {
            ImageLoader.loadImage(this.context,
                                  AwardUtils.buildAwardImageUrl("PROGRESS_" + awardItem.id, this.config.actId),
                                  awardViewHolder1.bannerView);
        }

        if (progress >= maxProgress) {
            if (awardViewHolder1.progressLayout != null) {
                awardViewHolder1.progressLayout.setVisibility(View.GONE);
            }

            if (awardViewHolder1.exchangeIcon != null) {
                awardViewHolder1.exchangeIcon.setVisibility(View.VISIBLE);
            }

            if (awardViewHolder1.bannerView != null) {
                awardViewHolder1.bannerView.setOnClickListener((view) -> this.onExchangeClicked(awardItem, view));
            }
        } else {
            if (awardViewHolder1.progressLayout != null) {
                awardViewHolder1.progressLayout.setVisibility(View.VISIBLE);
            }

            if (awardViewHolder1.exchangeIcon != null) {
                awardViewHolder1.exchangeIcon.setVisibility(View.GONE);
            }

            if (awardViewHolder1.progressBar != null) {
                awardViewHolder1.progressBar.setProgress(progress);
            }

            if (awardViewHolder1.progressText != null) {
                TextView progressText = awardViewHolder1.progressText;
                // The maximum goes straight into the pattern, so only the count is substituted:
                // with 10 this yields "%d/10".
                String textFormat = "%d/" + maxProgress;
                String text = String.format(textFormat, progress);
                progressText.setText(text);
            }

            if (awardViewHolder1.bannerView != null) {
                awardViewHolder1.bannerView.setOnClickListener((view) -> showIncompleteToast(view));
            }
        }
    }

    /**
     * The config must carry awards, award rules and chipNum; loadAwardConfig and maxProgress read
     * separate fields, so their order does not matter.
     */
    public AwardAdapter(Context ctx, ActivityInfo config, int position) {
        super();
        this.context = ctx;
        this.config  = config;
        this.position = position;
        loadAwardConfig();
        this.maxProgress = config.chipNum;
    }

    /**
     * The award list is shared with the config, not copied. The split must give at most two
     * entries, because gradientColors holds exactly two; with one entry the second slot stays 0,
     * which is fully transparent.
     */
    private void loadAwardConfig() {
        this.items = config.awards;
        this.colors = config.awardRules.progressThumbBg.split(",");

        for (int index = 0; index < this.colors.length; ++index) {
            this.gradientColors[index] = Color.parseColor(this.colors[index]);
        }
    }

    /**
     * Hands the award's id, the activity id and this adapter's position to the exchange screen.
     */
    private void onExchangeClicked(AwardItem awardItem, View view) {
        ExchangeActivity.launch(this.context, awardItem.id, this.config.actId, this.position);
    }

    private static void showIncompleteToast(View view) {
        ToastUtils.showToast("碎片还没集齐,加油吧");
    }

    /**
     * An inner class, so it can read the adapter's context, config and gradientColors. It styles
     * the bar and badge once per holder and leaves per-row state to onBindViewHolder.
     */
    final class AwardViewHolder extends RecyclerView.ViewHolder {
        private final ImageView     bannerView;
        private final ProgressBar   progressBar;
        private final TextView      progressText;
        private final ImageView     exchangeIcon;
        private final FrameLayout progressLayout;

        public AwardViewHolder(@NonNull View itemView) {
            super(itemView);
            bannerView = itemView.findViewById(R.id.award_banner_iv);
            progressBar = itemView.findViewById(R.id.award_progress);
            progressText = itemView.findViewById(R.id.award_progress_tv);
            exchangeIcon = itemView.findViewById(R.id.award_ex_iv);
            progressLayout = itemView.findViewById(R.id.award_progress_l);
            ImageLoader.loadImage(context,
                                  AwardUtils.buildAwardImageUrl("ic_duihuan", config.actId),
                                  exchangeIcon);
            progressText.setTextColor(Color.parseColor(config.awardRules.progressNumColor));
            String progressColor =  config.awardRules.progressBg;
            int[] gradientColors = AwardAdapter.this.gradientColors;
            Context context = AwardAdapter.this.context;
            ProgressBar progressBar = this.progressBar;
            if(progressBar != null) {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
                gradientDrawable.setCornerRadius(AppUtils.dpToPx(context, 5.0F));
                // LEFT gravity with HORIZONTAL clipping: the gradient is revealed from the left
                // in proportion to the bar's level.
                Drawable clipDrawable = new ClipDrawable(gradientDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
                // An unclipped rounded track in the progressBg color, forming the bottom layer
                // under the clipped gradient.
                GradientDrawable backgroundDrawable = new GradientDrawable();
                backgroundDrawable.setCornerRadius(AppUtils.dpToPx(context, 5.0F));
                backgroundDrawable.setColor(Color.parseColor(progressColor));
                // The background is listed first so the revealed gradient draws over it.
                progressBar.setProgressDrawable(new LayerDrawable(new Drawable[]{backgroundDrawable, clipDrawable}));
            }
        }
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_award, parent, false);
        return new AwardViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        // Every award except the last gets a row: 4 awards give 3 rows, and an empty or null list
        // gives 0.
        return this.items != null ? Math.max(this.items.size() - 1, 0) : 0;
    }
}
