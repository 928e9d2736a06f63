/*
 * Shows one row per cash denomination in a RecyclerView and turns typed note counts into amounts.
 * Binding a row attaches a text watcher that, on each edit, stores the typed count and its product
 * with the row's denomination in that row's CashEntry, then recomputes the grand totals.
 * updateTotals sums every entry and writes the note count, the total and the total in words into
 * views of the hosting CashCalculator, so the holder's context must be that activity. The list is
 * shared with the caller, which reads results through getItems and clears them with resetAmounts.
 */
package com.zenrira.calendar.extra;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.calendar2.NumberToWords;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

public class CashItemAdapter extends RecyclerView.Adapter<CashItemAdapter.EntryViewHolder> {
    /**
     * The caller's list, not a copy; every element must be a CashEntry, or the casts below throw.
     */
    private ArrayList items;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final EntryViewHolder holder, int position) {
        bindItem(holder,position);
    }

    /**
     * Clears every row to an empty count and an amount of "0", then rebinds all rows so the fields
     * show the cleared values.
     */
    void resetAmounts() {
        for(int i=0;i<items.size();i++) {
            ((CashEntry)items.get(i)).setEntered("");
            ((CashEntry)items.get(i)).setComputed("0");
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter edits, so the caller sees the latest typed counts and
     * amounts.
     */
    ArrayList getItems() {
        return items;
    }

    public void bindItem(final CashItemAdapter.EntryViewHolder holder, final int position) {
        final CashEntry item    = (CashEntry) items.get(position);
        // The view id holds the row position so the watcher can find its item. A recycled holder
        // gets a new id on each bind, before its text is set.
        holder.amountEdit.setId(position);
        // Restores the row's stored count and amount from its entry, so values survive a row
        // scrolling out and back.
        holder.amountEdit.setText(item.getEntered());
        holder.totalText.setText(item.getComputed());
        holder.amountText.setText(item.getCaption());
        holder.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end of the text after each change.
                holder.amountEdit.setSelection(s.toString().length());
                long total  = 0;
                // An empty field resets the row to no count and an amount of 0.
                if(holder.amountEdit.getText().toString().equals("")) {
                    ((CashEntry) items.get(holder.amountEdit.getId())).setEntered("");
                    ((CashEntry) items.get(holder.amountEdit.getId())).setComputed("0");
                    holder.totalText.setText("0");
                } else {
                    // If the count does not parse, for example "12a" or a number too long for a
                    // long, the exception is caught after entered is stored, and the row's
                    // previous amount stays.
                    try {
                        ((CashEntry) items.get(holder.amountEdit.getId())).setEntered(s.toString());
                        // The row position decides the denomination the count is multiplied by
                        switch (holder.amountEdit.getId()) {
                            // Example: a count of 3 in row 1 gives 3 * 500 = 1500. A row past
                            // position 9 matches no case, so its amount is set to 0.
                            case 0:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 2000;
                                break;
                            case 1:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 500;
                                break;
                            case 2:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 200;
                                break;
                            case 3:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 100;
                                break;
                            case 4:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 50;
                                break;
                            case 5:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 20;
                                break;
                            case 6:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 10;
                                break;
                            case 7:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 5;
                                break;
                            case 8:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered()) * 2;
                                break;
                            case 9:
                                total = Long.parseLong(((CashEntry) items.get(holder.amountEdit.getId())).getEntered());
                                break;
                        }
                        ((CashEntry) items.get(holder.amountEdit.getId())).setComputed("" + total);
                        holder.totalText.setText("" + total);
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
                // Runs on every edit, the empty case included, so the summary views follow each
                // keystroke.
                updateTotals(holder.context);
            }
        });
        // Alternates row backgrounds: even positions get currency_border and odd positions white.
        if(position%2 == 0)
            holder.itemView.setBackgroundColor(holder.context.getResources().getColor(R.color.currency_border));
        else
            holder.itemView.setBackgroundColor(holder.context.getResources().getColor(R.color.white));
    }

    /**
     * Example: rows (entered "3", computed "1500") and ("", "0") give a note count of 3 and a
     * total of 1500. In each row the amount is parsed before the count, so a row whose count fails
     * to parse still adds its amount.
     */
    void updateTotals(Context context) {
        long noteCount = 0;
        long totalSum   = 0;
        for(int i=0;i<items.size();i++) {
            try {
                totalSum += Long.parseLong(((CashEntry) items.get(i)).getComputed());
                noteCount += Long.parseLong(((CashEntry) items.get(i)).getEntered());
            } catch(Exception e) {
                totalSum += 0;
                noteCount += 0;
            }
        }

        ((CashCalculator)context).noteCountView.setText(""+noteCount);
        ((CashCalculator)context).totalView.setText(""+totalSum);
        ((CashCalculator)context).totalWordsView.setText(NumberToWords.toWords(totalSum));
    }

    @Override
    public com.zenrira.calendar.extra.CashItemAdapter.EntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_row, parent, false);
        return new EntryViewHolder(itemView, parent.getContext());
    }

    CashItemAdapter(ArrayList items) {
        this.items = items;
    }

    /**
     * Caches the row's three views and the context used for colors and totals.
     */
    class EntryViewHolder extends RecyclerView.ViewHolder {

        TextView totalText;
        EditText amountEdit;
        TextView amountText;
        Context context;

        EntryViewHolder(View view, Context context) {
            super(view);
            totalText = view.findViewById(R.id.total_Text);
            amountEdit= view.findViewById(R.id.edit_Text);
            amountText= view.findViewById(R.id.amt_tv);
            this.context = context;
        }
    }
}
