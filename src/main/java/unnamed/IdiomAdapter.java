/*
 * RecyclerView adapter that shows one TextView per IdiomCell, choosing the text's background from
 * the cell type. A null list, whether passed to the constructor or to setItems, is replaced with
 * an empty one, so getItemCount never sees null.
 */
package unnamed;

import drink.water.keep.health.R;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class IdiomAdapter extends RecyclerView.Adapter {

    /**
     * Public and swapped whole by setItems; callers that edit it in place must notify the adapter
     * themselves.
     */
    public List<IdiomCell> items;
    private Context context;

    public static final class IdiomCell {
        public String text;
        /**
         * 1 and 2 select distinct backgrounds; any other value uses the fallback background.
         */
        public int type;

        public IdiomCell(String text, int type) {
            this.text = text;
            this.type = type;
        }
    }

    public IdiomAdapter(Context context, List<IdiomCell> cells) {
        this.context = context;

        if (cells == null) {
            cells = new ArrayList<>();
        }

        this.items = cells;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.guessidiomviewadapter_layout, parent, false);
        return new IdiomViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates IdiomViewHolder.
        IdiomViewHolder viewHolder = (IdiomViewHolder) holder;
        IdiomCell item = items.get(position);

        int bgResId;
        // For example, type 2 gets the answer background, while type 0 or 3 falls to the default
        // drawable.
        switch (item.type) {
            case 1:
                bgResId = R.drawable.guessidiom_char_tv_bg;
                break;
            case 2:
                bgResId = R.drawable.guessidiom_anwser_bg;
                break;
            default:
                bgResId = R.drawable.guessidiom_char_tv_bg_no;
                break;
        }
        viewHolder.textView.setBackground(context.getResources().getDrawable(bgResId));
        viewHolder.textView.setText(item.text);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void setItems(List<IdiomCell> cells) {
        if (cells == null) {
            cells = new ArrayList<>();
        }
        items = cells;
        // Rebinds every row, since no finer change information is kept.
        notifyDataSetChanged();
    }

    public final class IdiomViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public IdiomViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder and reused on each bind.
            textView = itemView.findViewById(R.id.tv_char);
        }
    }
}
