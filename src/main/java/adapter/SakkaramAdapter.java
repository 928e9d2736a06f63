/*
 * Builds a RecyclerView adapter over the chart cells whose title matches: the constructor reads
 * the charts asset once, and every "title##cells" line with that exact title adds its comma-split,
 * trimmed cells in file order. Each cell is bound as plain text into the platform's one-line list
 * item.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.timetable.CalendarHelper;

/**
 * The cells of a chart, read row by row from the asset text_file/charts.txt, one
 * "title##cell,cell,..." line a row.
 */
public class SakkaramAdapter extends RecyclerView.Adapter<SakkaramAdapter.CellHolder> {
    /**
     * Filled only in the constructor; its size and order are what getItemCount and
     * onBindViewHolder expose.
     */
    private final ArrayList<String> cells = new ArrayList<>();

    public SakkaramAdapter(Context context, String title) {
        for (String line : CalendarHelper.assetLines(context, "text_file/charts.txt")) {
            String[] row = line.split("##");
            // The title part is compared untrimmed, so "Title ##..." does not match "Title";
            // several matching lines append their cells one after another.
            if (row[0].equals(title)) {
                for (String cell : row[1].split(",")) {
                    cells.add(cell.trim());
                }
            }
        }
    }

    static class CellHolder extends RecyclerView.ViewHolder {
        final TextView text;

        CellHolder(View itemView) {
            super(itemView);
            // text1 is the TextView id inside android.R.layout.simple_list_item_1, looked up once
            // per holder.
            text = itemView.findViewById(android.R.id.text1);
        }
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        return new CellHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        holder.text.setText(cells.get(position));
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }
}
