/*
 * Binds ChoiceItem entries to grid cells: each cell shows the item's number and title, and it gets
 * a border drawable based on whether that title is empty. Only the cell at index 5 shows a logo.
 * That logo's image is picked from the title passed to the constructor, not from the item.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

import model.ChoiceItem;

public class CategoryGridAdapter extends RecyclerView.Adapter {
    ArrayList<ChoiceItem> items;

    private Context context;

    public CategoryGridAdapter(Context context, String title, ArrayList<ChoiceItem> items) {
        this.context = context;
        this.items = items;
        this.title=title;
    }

    /**
     * Adapter-wide heading, compared in bindItem only to choose the logo drawable. If it is null,
     * every bind throws at that comparison after the text and logo visibility are already set.
     */
    String title;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates CategoryViewHolder.
        bindItem((CategoryViewHolder) holder, position);
    }

    public void bindItem(CategoryViewHolder holder, int position) {
        try {
            final ChoiceItem item = items.get(position);
            holder.numberView.setText(item.getNumber());
            holder.titleView.setText(item.getTitle());
            // An empty title gets the plain rec_border and any other title gets rec_select_border.
            // A null title throws here, and the catch leaves the background and logo as they were
            // on the recycled view.
            holder.itemView.setBackground(ContextCompat.getDrawable(context, (item.getTitle().equals("") ?
                    R.drawable.rec_border :
                    R.drawable.rec_select_border)));
            // Only the sixth cell (index 5) shows the logo, yet the image below is still set on
            // every cell so that the recycled view is always current.
            holder.logoView.setVisibility(position==5?View.VISIBLE:View.GONE);
            holder.logoView.setImageDrawable(ContextCompat.getDrawable(context, (title.equals("சனிப் பெயர்ச்சி")?
                                    R.drawable.ic_sanipeyarchi:
                                    R.drawable.ic_guru)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_kattam, parent, false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView numberView, titleView;
        ImageView logoView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            // Cells fill their grid cell with no gap.
            int margin = 0;
            GridLayoutManager.LayoutParams lp = new GridLayoutManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.setMargins(margin, margin, margin, margin);
            itemView.setLayoutParams(lp);
            numberView = itemView.findViewById(R.id.tv_sno);
            titleView = itemView.findViewById(R.id.tv_title);
            logoView=itemView.findViewById(R.id.iv_logo);
        }
    }
}
