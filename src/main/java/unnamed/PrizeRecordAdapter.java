/*
 * RecyclerView adapter that lists award records, showing each one's name and formatted time with
 * alternating row backgrounds. The list passed in is used directly as the data.
 */
package unnamed;

import drink.water.keep.health.R;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class PrizeRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AwardRecord> prizes;
    private Context context;

    public PrizeRecordAdapter(Context context, List<AwardRecord> prizes) {
        this.prizes = prizes;
        this.context = context;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given to the constructor, not the parent's context.
        View v = LayoutInflater.from(context).inflate(R.layout.prize_record_item_layout, parent, false);
        return new PrizeRecordViewHolder(v);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PrizeRecordViewHolder viewHolder=(PrizeRecordViewHolder)holder;
        viewHolder.nameView.setText(prizes.get(position).awardsName);
        // datelong is turned into display text by DateUtils.formatDateTime.
        viewHolder.timeView.setText(DateUtils.formatDateTime(prizes.get(position).datelong));
        // Odd positions get the orange-yellow background and even ones white. Both branches are
        // needed, because recycled row views keep their last color.
        if(position%2==1){
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#F9BE41"));
        }else{
            viewHolder.itemView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    @Override
    public final int getItemCount() {
        // prizes must not be null, since the row count is read straight from it.
        return prizes.size();
    }

    final class PrizeRecordViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView timeView;

        public PrizeRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView=itemView.findViewById(R.id.prize_chip_name_tv);
            timeView=itemView.findViewById(R.id.prize_chip_time_tv);
        }
    }
}
