/*
 * Lists saved market lists from CashDatabaseHelper in a RecyclerView, grouped under date headers
 * drawn by HeaderItemDecoration. The activity's items list is the one object shared by the adapter
 * and the header callback, so loadItems clears and refills it in place and both see the new
 * contents. loadItems marks the first entry of each calendar day with the memo "header", which the
 * callback uses to decide where headers go. Edit, view, clone and add each open another screen
 * with request code 2. onActivityResult reloads the list when that screen reports an update.
 */
package com.zenrira.calendar.extra;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vaanavil.tamilcalendar.R;

import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import decoration.HeaderItemDecoration;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class MarketActivity extends base.BaseActivity {
    /**
     * Filled by loadItems and handed to both MarketAdapter and createHeaderCallback, so it must be
     * refilled rather than replaced for them to see changes.
     */
    ArrayList items = new ArrayList();
    LinearLayout emptyLayout;
    MarketAdapter adapter;
    RecyclerView recyclerView;
    CashDatabaseHelper database;
    /**
     * Day-level format used both to group entries in loadItems and to draw the header text.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    public class MarketAdapter extends RecyclerView.Adapter {

        ArrayList items;
        DateFormat dateFormat;
        DateFormat timeFormat;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.market_content_row, parent, false);
            ItemHolder ih = new ItemHolder(view, parent.getContext());
            return ih;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            try {
                ItemHolder ui = (ItemHolder) holder;
                CashEntry entry = (CashEntry) items.get(position);

                ui.titleView.setText(entry.getTitle());
                // The count is the number of '#'-separated parts of the content, e.g.
                // "rice#oil#salt" gives 3.
                ui.itemCountView.setText("Item Count : " + entry.getContent().split("#").length);
                // The stored date is epoch milliseconds held as text. Rows show only the time of
                // day; the day itself appears in the section header.
                ui.dateView.setText(timeFormat.format(Long.parseLong(entry.getDate())));
                ui.editButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Edit and clone both open AddMarketListActivity with this entry's id and
                        // title. They differ only in the "clone" extra, "no" or "yes".
                        Intent intent = new Intent(MarketActivity.this, AddMarketListActivity.class);
                        intent.putExtra("id", entry.getId());
                        intent.putExtra("title", entry.getTitle());
                        intent.putExtra("clone", "no");
                        // Request code 2 sends the returned result to the reload check in
                        // onActivityResult.
                        startActivityIfNeeded(intent, 2);
                    }
                });
                ui.viewButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MarketActivity.this, MarketItemViewActivity.class);
                        intent.putExtra("id", entry.getId());
                        intent.putExtra("title", entry.getTitle());
                        startActivityIfNeeded(intent, 2);
                    }
                });
                ui.cloneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MarketActivity.this, AddMarketListActivity.class);
                        intent.putExtra("id", entry.getId());
                        intent.putExtra("title", entry.getTitle());
                        intent.putExtra("clone", "yes");
                        startActivityIfNeeded(intent, 2);
                    }
                });
                ui.deleteButton.setOnClickListener(new DeleteClick(this, ui, entry, position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Opens a confirmation dialog for one row, whose title, message and button labels are the
         * escaped Unicode strings below. Yes runs ConfirmDeleteClick; No only dismisses.
         */
        class DeleteClick implements View.OnClickListener {
            final MarketAdapter adapter;
            final ItemHolder holder;
            final CashEntry entry;
            final int position;

            DeleteClick(MarketAdapter adapter, ItemHolder holder, CashEntry entry, int position) {
                this.adapter = adapter;
                this.holder = holder;
                this.entry = entry;
                this.position = position;
            }

            @Override
            public void onClick(View view) {
                try {
                    new androidx.appcompat.app.AlertDialog.Builder(holder.context)
                            .setTitle("\u0ba8\u0bc0\u0b95\u0bcd\u0b95\u0bc1")
                            .setMessage("\u0b87\u0ba8\u0bcd\u0ba4 \u0bae\u0bb3\u0bbf\u0b95\u0bc8 \u0baa\u0b9f\u0bcd\u0b9f\u0bbf\u0baf\u0bb2\u0bc8 \u0ba8\u0bc0\u0b95\u0bcd\u0b95 \u0bb5\u0bc7\u0ba9\u0bcd\u0b9f\u0bc1\u0bae\u0bbe?")
                            .setIcon(android.R.drawable.ic_menu_delete).setPositiveButton(" \u0b86\u0bae\u0bcd ", new ConfirmDeleteClick(this)).setNegativeButton(" \u0b87\u0bb2\u0bcd\u0bb2\u0bc8 ", new CancelClick(this)).create().show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            class ConfirmDeleteClick implements DialogInterface.OnClickListener {
                final DeleteClick deleteClick;

                ConfirmDeleteClick(DeleteClick deleteClick) {
                    this.deleteClick = deleteClick;
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        DeleteClick delete = deleteClick;
                        // Deletion goes by database id, not adapter position, and the list is then
                        // rebuilt from the database.
                        database.deleteMarketContent(delete.entry.getId());
                        // Reloads the lists so the day's next list takes over its header.
                        loadItems();
                        Toast.makeText(MarketActivity.this, "\u0bb5\u0bc6\u0bb1\u0bcd\u0bb1\u0bbf\u0b95\u0bb0\u0bae\u0bbe\u0b95 \u0b85\u0b95\u0bb1\u0bcd\u0bb1\u0baa\u0bcd\u0baa\u0b9f\u0bcd\u0b9f\u0ba4\u0bc1.", Toast.LENGTH_SHORT).show();
                        // adapter.items is the same list that loadItems just refilled.
                        emptyLayout.setVisibility(adapter.items.size() == 0 ? View.VISIBLE : View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            class CancelClick implements DialogInterface.OnClickListener {
                final DeleteClick deleteClick;

                CancelClick(DeleteClick deleteClick) {
                    this.deleteClick = deleteClick;
                }

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        MarketAdapter(ArrayList items) {
            this.items = items;
            dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            timeFormat = new SimpleDateFormat("hh:mm a");
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            TextView titleView, itemCountView, dateView;
            Context context;
            ImageView deleteButton, editButton, viewButton, cloneButton;

            ItemHolder(View itemView, Context context) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.textView48);
                itemCountView = (TextView) itemView.findViewById(R.id.tvItemCount);
                dateView = (TextView) itemView.findViewById(R.id.textView50);
                deleteButton = (ImageView) itemView.findViewById(R.id.iv_delete);
                editButton = (ImageView) itemView.findViewById(R.id.iv_edit);
                viewButton = (ImageView) itemView.findViewById(R.id.iv_view);
                cloneButton = (ImageView) itemView.findViewById(R.id.iv_clone);
                this.context = context;
            }
        }
    }

    /**
     * Tells HeaderItemDecoration which positions start a day and what date text to draw for them.
     * It reads from the given list at call time, so it follows later refills.
     */
    private HeaderItemDecoration.SectionCallback createHeaderCallback(final ArrayList entries) {
        return new HeaderItemDecoration.SectionCallback() {
            @Override
            public boolean isHeader(int position) {
                return ((CashEntry) entries.get(position)).getMemo().equals("header");
            }

            @Override
            public CharSequence getHeaderText(int position) {
                try {
                    // An entry whose date is "Nil", or is not a number, gets empty header text
                    // instead of a formatted day.
                    if (!((CashEntry) entries.get(position)).getDate().equals("Nil")) {
                        return dateFormat.format(Long.parseLong(((CashEntry) entries.get(position)).getDate()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        };
    }


    /**
     * The order matters: loadItems runs once before the adapter exists, which is why it checks the
     * adapter for null. The adapter and header decoration are then built on the filled list.
     */
    private void initViews() {

        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            emptyLayout = (LinearLayout) findViewById(R.id.empty_lay);
            recyclerView = (RecyclerView) findViewById(R.id.marketlist_rv);
            database = CashDatabaseHelper.getCashInstance(this);
            loadItems();
            adapter = new MarketAdapter(items);
            HeaderItemDecoration headerItemDecoration = new HeaderItemDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_section_header_height), true, createHeaderCallback(items));
            // Clears any earlier decorations so that only this header decoration draws.
            while (recyclerView.getItemDecorationCount() > 0) {
                recyclerView.removeItemDecorationAt(0);
            }
            recyclerView.addItemDecoration(headerItemDecoration);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            View fab = findViewById(R.id.fab);
            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MarketActivity.this, AddMarketListActivity.class);
                    // Passes id 0 rather than an existing entry's id. Request code 2 brings the
                    // result back to onActivityResult.
                    intent.putExtra("id", 0);
                    startActivityForResult(intent, 2);
                }
            });
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadItems() {
        try {
            items.clear();
            ArrayList contents = database.getAllMarketContents();
            if (contents.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                String nowDate = "";
                for (int i = 0; i < contents.size(); i++) {
                    // An entry starts a new header when its day differs from the previous entry's
                    // day, so entries on days A, A and B come out as header, plain, header. Only
                    // adjacent entries share a header, so the grouping relies on the order in
                    // which the database returns them.
                    if (!nowDate.equals(dateFormat.format(Long.parseLong(((CashEntry) contents.get(i)).getDate())))) {
                        // The entry from the database list itself is reused, and its memo is
                        // changed.
                        CashEntry entry = (CashEntry) contents.get(i);
                        entry.setMemo("header");
                        items.add(entry);
                        nowDate = dateFormat.format(Long.parseLong(entry.getDate()));
                    } else {
                        items.add(contents.get(i));

                    }
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            // On the first call from initViews, the adapter is not built yet.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("Debug", "MarketActivity : requestCode " + requestCode + ", resultCode " + resultCode);
        // Only results for request code 2 are handled. A null data intent makes the lookup below
        // throw into the catch, so nothing reloads.
        if (requestCode == 2) {
            try {
                String message = data.getStringExtra("update");
                Log.i("Debug", "message " + message);
                // Reloads only when the returned intent carries "update" set to "yes".
                if (message != null && message.equals("yes")) {
                    loadItems();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A failure anywhere in setup is logged instead of being thrown out of onCreate.
        try {
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_market);
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
