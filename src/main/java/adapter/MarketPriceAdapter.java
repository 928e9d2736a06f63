/*
 * Shows a numbered price list of MarketItem rows. Each row gets a two-digit serial from its
 * position, a name chosen by the language flag, the quantity, and the price prefixed with "Rs.".
 * setLanguage changes the flag and rebinds every row, so names switch without rebuilding the list.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

import model.MarketItem;

public class MarketPriceAdapter extends RecyclerView.Adapter {
    /**
     * The default 0 selects getPrimaryName; any other value selects getSecondaryName.
     */
    int language;
    ArrayList<MarketItem> items;
    private Context context;

    public MarketPriceAdapter(Context context, ArrayList<MarketItem> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((MarketViewHolder) holder, position);
    }

    public void bindItem(MarketViewHolder holder, int position) {
        try {
            final MarketItem item = items.get(position);
            // Position 0 shows 01 and position 9 shows 10. Since %02d only sets a minimum width,
            // index 99 and beyond print three digits.
            holder.serialView.setText(String.format("%02d",position+1));
            holder.nameView.setText(language==0?item.getPrimaryName():item.getSecondaryName());
            holder.quantityView.setText(item.getQuantity());
            // The price is formatted through its string form, so a price of 45 shows as "Rs. 45".
            holder.priceView.setText(String.format("Rs. %s", item.getPrice()));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_item_market_price_list, parent, false);
        return new MarketViewHolder(view);
    }

    public void setLanguage(int language) {
        this.language = language;
        // Rebinding all rows is what makes the new name choice show at once on rows already on
        // screen.
        notifyDataSetChanged();
    }

    class MarketViewHolder extends RecyclerView.ViewHolder {
        TextView serialView, nameView,quantityView,priceView;

        MarketViewHolder(View itemView) {
            super(itemView);
            serialView = itemView.findViewById(R.id.tv_sNo);
            nameView = itemView.findViewById(R.id.tv_name);
            quantityView=itemView.findViewById(R.id.tv_quantity);
            priceView=itemView.findViewById(R.id.tv_price);
        }
    }
}
