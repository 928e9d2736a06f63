/*
 * Shows a grid of MenuItem2 entries with a title, an icon and a coloured icon background, and on
 * tap opens a reading screen for the section named by type. openItem maps type to a file name and
 * picks RasipalanViewActivity or WebViewActivity, passing the title, the file name, the item title
 * as rasi and a position. Both launches call startActivityForResult on the context cast to
 * RasiPalankalGridActivity, so the adapter must be built with that activity as its context.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import model.MenuItem2;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.RasiPalankalGridActivity;
import com.zenrira.calendar.functionalities.RasipalanViewActivity;
import com.zenrira.calendar.functionalities.WebViewActivity;

import java.util.ArrayList;

public class RasipalanAdapter extends RecyclerView.Adapter {


    ArrayList<MenuItem2> items;
    String type;
    private Context context;

    public RasipalanAdapter(Context context, String type, ArrayList<MenuItem2> items) {
        this.context=context;
        this.type=type;
        this.items = items;
    }
    @Override
    public RasipalanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View layout = LayoutInflater.from(context).inflate(R.layout.item_rasipalan, parent, false);
        return new RasipalanViewHolder(layout);

    }
    @Override
    public int getItemCount() {
        return items.size();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RasipalanViewHolder) holder, position);
    }
    private void openItem(MenuItem2 item, int position, View view) {
        // A type with no matching case leaves the file name empty.
        String fileName="";
        switch (type) {
            case "தினசரி ராசிபலன்":
            case "ராசி பலன்கள்":fileName = "today_rasipalan";break;
            case "மாத ராசிபலன்":fileName = "month_rasipalan";break;
            case "வார ராசிபலன்":fileName = "week_rasipalan";break;
            case "ஆண்டு ராசிபலன்":fileName = "text_file/Horoscope 2025.txt";break;
            case "குரு பெயர்ச்சி":fileName = "Guru.txt";break;
            case "சனிப் பெயர்ச்சி":fileName = "Saturn shift benefits.txt";break;
            case "ராகு கேது பெயர்ச்சி":fileName = "Rahu Ketu.txt";break;
        }
        // The first check is needed because "ராசி பலன்கள்" has a space and does not contain
        // "ராசிபலன்". The annual type does contain it, so it also goes to RasipalanViewActivity,
        // with its text-file path. The other types go to WebViewActivity with 2*position+1; for
        // example, position 3 sends 7.
        if(type.equals("ராசி பலன்கள்") || type.contains("ராசிபலன்"))
            ((RasiPalankalGridActivity)context).startActivityForResult(new Intent(context, RasipalanViewActivity.class).putExtra("title",type).putExtra("FileName", fileName)
                            .putExtra("rasi", item.getTitle()).putExtra("position", position)
                , 0);
        else ((RasiPalankalGridActivity)context).startActivityForResult(
                new Intent(context, WebViewActivity.class).putExtra("title",type).putExtra("FileName", fileName)
                .putExtra("rasi", item.getTitle()).putExtra("position", position+position+1)
            , 0);
    }

    public void bindItem(final RasipalanViewHolder vh, int position) {
        try{
            MenuItem2 item = items.get(position);
            vh.title.setText(item.getTitle());
            vh.icon.setImageResource(item.getIcon());
            // An invalid colour string throws here, and the catch then skips the click listener
            // below, so the row does nothing on tap.
            vh.icon.setBackgroundColor(Color.parseColor(item.getColor()));

            // The lambda captures this bind's item and position.
            vh.itemView.setOnClickListener((v)->openItem(item, position, v));
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    class RasipalanViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView icon;

        RasipalanViewHolder(View v) {
            super(v);
            title=v.findViewById(R.id.title);
            icon=v.findViewById(R.id.icon);

        }

    }

}
