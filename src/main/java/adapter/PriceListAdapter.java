/*
 * Shows a list of PriceItem rows in one of two layouts, chosen by the type string given at
 * construction. With type "Price", each row shows two formatted rupee prices with their titles, a
 * border in the item's colour and a lightly tinted background. Any other type uses the other
 * layout, tints only the image, and opens MarketPriceList with the item title on tap. Because the
 * type is fixed, every row shares one layout.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import model.PriceItem;
import util.ColorUtils;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.MarketPriceList;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PriceListAdapter extends RecyclerView.Adapter {

    private Context context;
    ArrayList<PriceItem> items;
    String type;

    public PriceListAdapter(Context context, String type, ArrayList<PriceItem> items) {
        this.context=context;
        this.type=type;
        this.items=items;
        // Formats with grouping separators and at most two fraction digits; for example, 1234.5
        // becomes "1,234.5".
        formatter = new DecimalFormat("#,##,###.##");

    }
    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout;
        // Must agree with the branch in bindItem, which writes the price views only for "Price".
        if(type.equals("Price"))
                layout = LayoutInflater.from(context).inflate(R.layout.row_price_item, parent, false);
        else layout = LayoutInflater.from(context).inflate(R.layout.row_agriculture, parent, false);

        return new PriceViewHolder(layout);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((PriceViewHolder) holder, position);
    }

    public void bindItem(final PriceViewHolder vh, int position) {
        // An invalid colour string makes Color.parseColor throw IllegalArgumentException. The
        // catch then leaves the row partly bound and prints the trace.
        try{
            PriceItem item = items.get(position);
            vh.title.setText(item.getTitle());
            vh.image.setImageDrawable(ContextCompat.getDrawable(context, item.getImage()));

            if(type.equals("Price")) {
                vh.price1.setText("₹ "+formatter.format(item.getPrice1()));
                vh.price2.setText("₹ "+formatter.format(item.getPrice2()));
                vh.priceTitle1.setText(item.getPriceTitle1());
                vh.priceTitle2.setText(item.getPriceTitle2());
                vh.priceBorder.setBackgroundColor(Color.parseColor(item.getColor()));
                // The item colour is parsed to an int and passed to ColorUtils.withOpacity with
                // 20, and the returned string is parsed again for the background.
                vh.rootLayout.setBackgroundColor(Color.parseColor(ColorUtils.withOpacity(Color.parseColor(item.getColor()), 20)));
            }
            else {
                vh.image.setBackgroundColor(Color.parseColor(ColorUtils.withOpacity(Color.parseColor(item.getColor()), 90)));

                // Only rows of the non-Price type get a click listener.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        context.startActivity(new Intent(context, MarketPriceList.class)
                                .putExtra("title",item.getTitle()));
                    }
                });

            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    class PriceViewHolder extends RecyclerView.ViewHolder {

        TextView title, priceTitle1, priceTitle2, price1, price2;
        ImageView image;
        LinearLayout rootLayout,priceBorder;

        PriceViewHolder(View v) {
            super(v);
            title=v.findViewById(R.id.tv_title);
            priceTitle1=v.findViewById(R.id.tv_price_title1);
            priceTitle2=v.findViewById(R.id.tv_price_title2);
            price1=v.findViewById(R.id.tv_price1);
            price2=v.findViewById(R.id.tv_price2);
            image=v.findViewById(R.id.iv_image);
            rootLayout=v.findViewById(R.id.ll_root);
            priceBorder=v.findViewById(R.id.ll_price_border);
        }

    }

    /**
     * Assigned in the constructor and used by bindItem for both price fields.
     */
    DecimalFormat formatter;
}
