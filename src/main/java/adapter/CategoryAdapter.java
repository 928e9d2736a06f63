/*
 * Backs a list of category labels, inflating or reusing one row per position and highlighting the
 * row at the selected index. Tapping a row makes it the selected one and redraws every row so only
 * that row is highlighted. When the hosting context is a VastuContentActivity, the tap also asks
 * it to show the matching page. Code outside the adapter can move the highlight through
 * setSelectedIndex.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.VastuContentActivity;

import java.util.ArrayList;

public class CategoryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> categories;
    /**
     * Position drawn with the highlight colour; it starts at the constructor's page argument and
     * changes through setSelectedIndex or a row tap.
     */
    private int selectedIndex;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Redraws all rows, not just the new one, so the previously highlighted row loses its
        // colour.
        notifyDataSetChanged();
    }

    public CategoryAdapter(Context context, ArrayList<String> categories, int page) {
        this.categories = categories;
        this.context = context;
        this.selectedIndex = page;

    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        try {
            // A recycled row arrives as convertView, so inflation happens only when the list has
            // no spare row to reuse.
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                v = inflater.inflate(R.layout.item_category, parent, false);
            }

            ((TextView) v.findViewById(R.id.category)).setText(categories.get(position));

            // Both branches set a colour because a recycled row may still carry the highlight from
            // the position it showed before.
            if (position == selectedIndex) {
                v.setBackgroundColor(Color.parseColor("#ECDAE0"));
            } else {
                v.setBackgroundColor(Color.WHITE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener captures this row's final position, so a later rebind of the
                    // same view replaces the listener with one for its new position.
                    selectedIndex = position;
                    notifyDataSetChanged();

                    if (context instanceof VastuContentActivity) {
                        ((VastuContentActivity) context).selectPage(position);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }
}
