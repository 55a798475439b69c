/*
 * RecyclerView adapter that shows one row per user string, in shuffled order. Each row is paired
 * with a random "获得 X碎片" line drawn from a weighted pool built from the first nine award names.
 * Text colors come from the activity's award rules.
 */
package unnamed;

import drink.water.keep.health.R;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

public final class LuckyUserAdapter extends RecyclerView.Adapter {

    private ActivityInfo activity;
    private ArrayList<String> mHints = new ArrayList<>();

    private List<String> mUsers;

    public LuckyUserAdapter(List<String> users, ActivityInfo value) {
        activity = value;
        List<AwardItem> awardList = activity.awards;
        // Needs at least nine awards, because the pool below reads award[0] through award[8].
        String[] award = new String[awardList.size()];
        for (int i = 0; i < awardList.size(); i++) {
            award[i] = awardList.get(i).name;
        }
        // Collections.shuffle reorders the caller's list in place. The adapter keeps that same
        // list object, so later changes to it also show here.
        Collections.shuffle(users);
        mUsers = users;

        // Weighted pool with counts 5, 20, 15, 10, 15, 10, 10, 20, 30 for awards 0–8, 135 lines in
        // all. Award 8 is picked about 30/135 ≈ 22% of the time, and award 0 about 4%.
        List<String> hints = new LinkedList<>();

        for (int j = 0; j < 5; j++) {
            hints.add("获得 " + award[0] + "碎片");
        }
        for (int j = 0; j < 20; j++) {
            hints.add("获得 " + award[1] + "碎片");
        }
        for (int j = 0; j < 15; j++) {
            hints.add("获得 " + award[2] + "碎片");
        }
        for (int j = 0; j < 10; j++) {
            hints.add("获得 " + award[3] + "碎片");
        }
        for (int j = 0; j < 15; j++) {
            hints.add("获得 " + award[4] + "碎片");
        }
        for (int j = 0; j < 10; j++) {
            hints.add("获得 " + award[5] + "碎片");
        }
        for (int j = 0; j < 10; j++) {
            hints.add("获得 " + award[6] + "碎片");
        }
        for (int j = 0; j < 20; j++) {
            hints.add("获得 " + award[7] + "碎片");
        }
        for (int j = 0; j < 30; j++) {
            hints.add("获得 " + award[8] + "碎片");
        }
        mHints.addAll(hints);
    }

    @Override
    public final int getItemCount() {
        // A null user list shows no rows.
        return mUsers != null ? mUsers.size() : 0;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lucky_user, parent, false);
        return new LuckyUserViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LuckyUserViewHolder userViewHolder = (LuckyUserViewHolder) holder;
        userViewHolder.phoneView.setText(mUsers.get(position));
        if(mHints!=null&& mHints.size()>0){
            // A fresh random pick on every bind, so a row's prize text can change when it scrolls
            // back into view.
            userViewHolder.prizeView.setText(mHints.get(new Random().nextInt(mHints.size())));
        }
    }

    final class LuckyUserViewHolder extends RecyclerView.ViewHolder {

        private final TextView phoneView;
        private final TextView prizeView;


        public LuckyUserViewHolder(@NonNull View itemView) {
            super(itemView);
            phoneView = itemView.findViewById(R.id.item_phone_num);
            prizeView = itemView.findViewById(R.id.item_phone_prize);
            // Both colors come from awardRules and must be strings Color.parseColor accepts, such
            // as #RRGGBB, or building the row throws.
            phoneView.setTextColor(Color.parseColor(activity.awardRules.winnerNameColor));
            prizeView.setTextColor(Color.parseColor(activity.awardRules.winnerAwardColor));
        }
    }
}
