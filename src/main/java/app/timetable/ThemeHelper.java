/*
 * Lets the user pick one of sixteen colour themes and stores the choice in the "APP_PREFERENCE"
 * preferences. Each entry in colors pairs a colour resource, which is shown as a swatch, with a
 * style resource, which is saved as "Theme" and applied by applyTheme. The inner adapter reads and
 * writes the helper's selectedPosition, so the grid and the dialog's apply button act on the same
 * selection. populateGrid saves each tap at once. showColorDialog saves only on apply and then
 * restarts the activity so the new theme takes effect.
 */
package app.timetable;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;

import java.util.ArrayList;

public class ThemeHelper {
    private Context context;
    private SharedPreferences prefs;
    /**
     * Index i holds {colour resource, style resource}. The list order is the saved
     * "ColorPosition", so reordering entries changes which theme a stored position means.
     */
    private ArrayList<Integer[]> colors = new ArrayList<>();
    /**
     * Shared with ColorAdapter. Each new adapter reloads it from preferences, and each tap on a
     * swatch overwrites it.
     */
    private int selectedPosition = 0;

    public ThemeHelper(Context pContext) {
        context = pContext;
        prefs = pContext.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
        colors.clear();
        // Entry 4 is c5, which matches the defaults used elsewhere: "ColorPosition" falls back to
        // 4 and "Theme" falls back to R_color_c5.
        colors.add(new Integer[]{R.color.c1, R.style.R_color_c1});
        colors.add(new Integer[]{R.color.c2, R.style.R_color_c2});
        colors.add(new Integer[]{R.color.c3, R.style.R_color_c3});
        colors.add(new Integer[]{R.color.c4, R.style.R_color_c4});
        colors.add(new Integer[]{R.color.c5, R.style.R_color_c5});
        colors.add(new Integer[]{R.color.c6, R.style.R_color_c6});
        colors.add(new Integer[]{R.color.c7, R.style.R_color_c7});
        colors.add(new Integer[]{R.color.c8, R.style.R_color_c8});
        colors.add(new Integer[]{R.color.c9, R.style.R_color_c9});
        colors.add(new Integer[]{R.color.c10, R.style.R_color_c10});
        colors.add(new Integer[]{R.color.c11, R.style.R_color_c11});
        colors.add(new Integer[]{R.color.c12, R.style.R_color_c12});
        colors.add(new Integer[]{R.color.c13, R.style.R_color_c13});
        colors.add(new Integer[]{R.color.c14, R.style.R_color_c14});
        colors.add(new Integer[]{R.color.c15, R.style.R_color_c15});
        colors.add(new Integer[]{R.color.c16, R.style.R_color_c16});
    }

    /**
     * The context must be an Activity, or the cast throws. setTheme only affects views inflated
     * after it, so this must be called before the activity sets its content.
     */
    public static void applyTheme(Context pContext) {
        Activity act = (Activity) pContext;
        SharedPreferences prefs = pContext.getSharedPreferences("APP_PREFERENCE", Context.MODE_PRIVATE);
        act.setTheme(prefs.getInt("Theme", R.style.R_color_c5));
    }

    public void restartActivity() {
        Activity thisActivity = (Activity) context;
        thisActivity.finish();
        // The zero transitions, here and after startActivity, suppress the closing and opening
        // animations, so the restart with the new theme looks like an in-place redraw.
        thisActivity.overridePendingTransition(0, 0);
        thisActivity.startActivity(new Intent(thisActivity, thisActivity.getClass()).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION).putExtra("title", "அமைப்புகள்"));
        thisActivity.overridePendingTransition(0, 0);
    }

    public void populateGrid(RecyclerView recyclerView) {
        // With applyImmediately true, every tap is written to preferences without an apply button;
        // no restart happens here.
        ColorAdapter adapter = new ColorAdapter(context, colors, true);
        recyclerView.setAdapter(adapter);
        // Four rows that scroll sideways, so the sixteen swatches form four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.HORIZONTAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void showColorDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.alert_colorpallete, null);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            RecyclerView recyclerView = dialogView.findViewById(R.id.recyclerview);
            // This adapter does not apply immediately; the choice is saved only when the apply
            // button is pressed.
            ColorAdapter adapter = new ColorAdapter(context, colors);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4, GridLayoutManager.HORIZONTAL, false));
            recyclerView.setNestedScrollingEnabled(false);
            View btn = dialogView.findViewById(R.id.applybutton);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    // Resetting headerColor to -1 and setting restartPending are signals that
                    // MainActivity reads; restartPending is true only when the dialog was opened
                    // from another activity.
                    MainActivity.headerColor = -1;
                    // The position and the style resource are saved as a pair, so the grid can
                    // mark the saved swatch and applyTheme can load the matching style.
                    prefs.edit().putInt("ColorPosition", selectedPosition).apply();
                    prefs.edit().putInt("Theme", colors.get(selectedPosition)[1]).apply();
                    MainActivity.restartPending = !(context instanceof MainActivity);
                    restartActivity();
                }
            });
            btn = dialogView.findViewById(R.id.close);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one card per colour and draws a check mark on the selected position; it always reads
     * selectedPosition from the enclosing helper.
     */
    private class ColorAdapter extends RecyclerView.Adapter {
        Context context;
        private ArrayList<Integer[]> colors;
        private boolean applyImmediately;

        ColorAdapter(Context pContext, ArrayList<Integer[]> colorList) {
            colors = colorList;
            context = pContext;
            // Without a saved position, index 4 (c5) is marked, to match applyTheme's default
            // style.
            selectedPosition = prefs.getInt("ColorPosition", 4);
        }

        ColorAdapter(Context pContext, ArrayList<Integer[]> colorList, boolean applyColorToApp) {
            applyImmediately = applyColorToApp;
            colors = colorList;
            context = pContext;
            selectedPosition = prefs.getInt("ColorPosition", 4);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder pholder, final int position) {
            ColorViewHolder holder = (ColorViewHolder) pholder;
            if (position == selectedPosition)
                holder.selectedMark.setVisibility(View.VISIBLE);
            else
                holder.selectedMark.setVisibility(View.GONE);
            // Index 0 of each pair is a colour resource id, resolved here to an actual colour
            // value.
            holder.card.setCardBackgroundColor(ContextCompat.getColor(context, colors.get(position)[0]));
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedPosition = position;
                    // Every item is rebound so that the old check mark is hidden and the new one
                    // shown.
                    notifyDataSetChanged();
                    if (applyImmediately) {
                        prefs.edit().putInt("ColorPosition", selectedPosition).apply();
                        prefs.edit().putInt("Theme", colors.get(selectedPosition)[1]).apply();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return colors.size();
        }

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_colorpallete, parent, false);
            return new ColorViewHolder(itemView);
        }


        class ColorViewHolder extends RecyclerView.ViewHolder {
            CardView card;
            ImageView selectedMark;

            ColorViewHolder(View itemView) {
                super(itemView);
                selectedMark = itemView.findViewById(R.id.imageview);
                card = itemView.findViewById(R.id.cardview);
            }
        }
    }
}
