package com.zenrira.calendar.extra;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

import app.timetable.ThemeHelper;
import base.BaseActivity;

/**
 * Writes a grocery list: a new one ("id" 0), a saved one to edit, or a copy of a saved one
 * ("clone" "yes"). The items are kept joined by '#'.
 */
public class AddMarketListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_market_list);
        setUpToolbar(getIntent().getStringExtra("title"));
        CashDatabaseHelper database = CashDatabaseHelper.getCashInstance(this);
        int id = getIntent().getIntExtra("id", 0);
        boolean update = id != 0 && !"yes".equals(getIntent().getStringExtra("clone"));
        EditText title = findViewById(R.id.et_title);
        EditText items = findViewById(R.id.et_items);
        if (id != 0) {
            CashEntry saved = database.getMarketContent(id);
            title.setText(saved.getTitle());
            items.setText(saved.getContent().replace("#", "\n"));
        }
        findViewById(R.id.save).setOnClickListener(v -> {
            if (title.getText().toString().trim().isEmpty()) {
                title.setError("தலைப்பை உள்ளிடவும்");
                return;
            }
            String content = items.getText().toString().trim().replaceAll("\\s*\n\\s*", "#");
            if (update) {
                database.updateMarketContent(content, System.currentTimeMillis(), title.getText().toString(), id);
            } else {
                database.insertMarketContent(content, System.currentTimeMillis(), title.getText().toString());
            }
            setResult(RESULT_OK, new Intent().putExtra("update", "yes"));
            finish();
        });
    }
}
