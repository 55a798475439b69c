/*
 * Shows CoinRecordEntity rows in a RecyclerView. onCreateViewHolder inflates
 * coin_detail_item_layout into a CoinDetailHolder, which looks up its three text views once.
 * onBindViewHolder fills them with the record's creation time, its amount and the text
 * CoinRecordEntity.describeSource returns for its source. The list is kept by reference, so later
 * changes to it show up in the count and rows.
 */
package unnamed;

import drink.water.keep.health.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public final class CoinDetailAdapter extends RecyclerView.Adapter {
  private List<CoinRecordEntity> items;

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position){
    // The cast holds because every holder this adapter binds comes from onCreateViewHolder below.
    CoinDetailHolder holder = (CoinDetailHolder) viewHolder;
    CoinRecordEntity item = this.items.get(position);
    holder.timeText.setText(item.createTime);
    holder.numberText.setText(String.valueOf(item.amount));
    holder.detailText.setText(CoinRecordEntity.describeSource(item.source));
  }

  public CoinDetailAdapter(List<CoinRecordEntity> items){
    super();
    this.items = items;
  }

  @Override
  public final int getItemCount(){
    // The list is not null-checked, so a null list from the constructor makes this throw.
    return this.items.size();
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType){
    Context context = parent.getContext();
    View view = LayoutInflater.from(context).inflate(R.layout.coin_detail_item_layout, parent, false);
    // The byte argument is ignored; it only selects the package-visible constructor, which
    // delegates to the private one.
    return new CoinDetailHolder(view, (byte) 0);
  }

  final class CoinDetailHolder extends RecyclerView.ViewHolder {
    private TextView detailText;
    View view;
    private TextView numberText;
    private TextView timeText;

    CoinDetailHolder(View itemView, byte b){
      this(itemView);
    }

    private CoinDetailHolder(View itemView){
      super(itemView);
      this.view = itemView;
      this.detailText = itemView.findViewById(R.id.coin_detail_text);
      this.timeText = itemView.findViewById(R.id.coin_detail_time_text);
      this.numberText = itemView.findViewById(R.id.coin_number);
    }
  }
}
