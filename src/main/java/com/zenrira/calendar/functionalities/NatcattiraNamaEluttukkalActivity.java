/*
 * Shows two wrapped word lists, one Tamil and one English, for a star picked from a spinner, read
 * from a text asset. onCreate builds the views, and setupViews loads every asset line into items
 * before wiring the spinner. The spinner's listener finds the entry whose star matches the
 * selected name and passes its comma-separated lists to two WordAdapter instances. Each adapter
 * colours its cells from a five-colour palette chosen by language and shows four blank cells when
 * it has no words.
 */
package com.zenrira.calendar.functionalities;

import androidx.appcompat.app.ActionBar;
import base.BaseActivity;
import model.LiteratureEntry;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.vaanavil.tamilcalendar.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class NatcattiraNamaEluttukkalActivity extends BaseActivity {
    /**
     * Filled once from the asset; the spinner listener searches it in order by star name.
     */
    ArrayList<LiteratureEntry> items;

    private void setupViews() {
        try {
            Toolbar toolbar = findViewById(R.id.toolbar);
            this.setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            String title = getIntent().getStringExtra("title");
            toolbar.setTitle(title);
            this.setSupportActionBar(toolbar);

            items = new ArrayList<>();
            readLinesFromAssets();

            RecyclerView rv_tamil = findViewById(R.id.rvTamil);
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            // Words run left to right, wrapping onto new lines as they fill the width.
            layoutManager.setFlexDirection(FlexDirection.ROW);
            rv_tamil.setLayoutManager(layoutManager);
            final WordAdapter tamilAdapter = new WordAdapter();
            rv_tamil.setAdapter(tamilAdapter);

            RecyclerView rv_english = findViewById(R.id.rvEnglish);
            layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setFlexDirection(FlexDirection.ROW);
            rv_english.setLayoutManager(layoutManager);
            final WordAdapter engAdapter = new WordAdapter();
            rv_english.setAdapter(engAdapter);

            // Matched by exact string against each entry's trimmed star field; a name with no
            // entry in the file clears both lists.
            final String[] stars={ "நட்சத்திரத்தை தேர்வு செய்க", "அஸ்வினி", "பரணி", "கிருத்திகை", "ரோகிணி",
                    "மிருகசீரிடம்", "திருவாதிரை", "புனர்பூசம்", "பூசம்", "ஆயில்யம்", "மகம்", "பூரம்",
                    "உத்திரம்", "அஸ்தம்", "சித்திரை","சுவாதி", "விசாகம்", "அனுஷம்", "கேட்டை", "மூலம்",
                    "பூராடம்", "உத்திராடம்", "திருவோணம்", "அவிட்டம்", "சதயம்", "பூரட்டாதி",
                    "உத்திரட்டாதி", "ரேவதி" };

             Spinner starSpinner = findViewById(R.id.spinner_state);
            ArrayAdapter<String> starAdapter = new ArrayAdapter<>(this, R.layout.spinner_dropdown_item1,stars);
            starAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            starSpinner.setAdapter(starAdapter);
            // Passing false skips the selection animation; the first entry is selected before the
            // listener is attached.
            starSpinner.setSelection(0,false);
            starSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    boolean found=false;
                    // Only the first matching entry is used.
                    for(LiteratureEntry liElement:items) {
                        if(stars[position].equals(liElement.getStar())) {
                            tamilAdapter.setItems(new ArrayList<String>(Arrays.asList(liElement.getTamil().split(","))),"Tamil");
                            engAdapter.setItems(new ArrayList<String>(Arrays.asList(liElement.getEnglish().split(","))),"English");
                            found=true;
                            break;
                        }
                    }
                    if(!found){
                        tamilAdapter.setItems(new ArrayList<String>(),"Tamil");
                        engAdapter.setItems(new ArrayList<String>(),"English");
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            CalendarHelper.getInstance().loadBannerAd(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each line needs at least three ## fields: the star, the Tamil words and the English words,
     * the word lists comma-separated. A shorter line throws inside the loop, so the catch ends
     * reading and keeps the entries read before it.
     */
    private void readLinesFromAssets() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(this.getAssets().open("text_file/Natcattira Nama Eluttukkal.txt")));

            // one entry per line, fields separated by ##
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                String[] arr=mLine.split("##");
                LiteratureEntry entry=new LiteratureEntry();
                // Only the star is trimmed, to match the spinner names; spaces in the word lists
                // are trimmed per word when bound.
                entry.setStar(arr[0].trim());
                entry.setTamil(arr[1]);
                entry.setEnglish(arr[2]);
                items.add(entry);
            }
        } catch (IOException e) {
            //log the exception
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closed in finally so the stream is released whether reading stops normally
                    // or by exception.
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_natcattira_nama_eluttukal);
        setupViews();
    }

    /**
     * Holds one list of words and a palette; setItems replaces both and redraws.
     */
    public class WordAdapter extends RecyclerView.Adapter {
        private ArrayList lines;
        String colors[];
        WordAdapter() {
            lines = new ArrayList<>();
        }

        class WordHolder extends RecyclerView.ViewHolder {
            TextView title;

            WordHolder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.tv_title);
            }
        }

        @Override
        public int getItemCount() {
            // An empty list still reports four cells, so the area keeps its shape with blank
            // entries.
            return lines.size()==0?4:lines.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((WordHolder) holder,position);
        }

        public void bindItem(WordHolder holder,int position) {
            try {
                // The text is set before the colour, so if colors is null (before any setItems) or
                // has no entry for this position, only the colour step fails and is caught.
                holder.title.setText(lines.size()>0?((String) lines.get(position)).trim():"");
                holder.title.setBackgroundColor(Color.parseColor(colors[position]));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public WordHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_natcattira_nama_eluttukal, viewGroup, false);
            return new WordHolder(view);
        }

        public void setItems(ArrayList items,String language) {
            lines.clear();
            lines.addAll(items);
            // Any language other than "Tamil" gets the second palette; each palette has five
            // entries, indexed by cell position.
            if(language.equals("Tamil"))
                colors=new String[]{"#ffbf00","#b3b300","#4d0099","#4775d1","#008080"};
            else
                colors=new String[]{"#669999", "#ac3973","#ff944d","#00b33c", "#ac7339"};

            notifyDataSetChanged();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()==android.R.id.home){
            // Up closes this screen directly instead of going through back handling.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
