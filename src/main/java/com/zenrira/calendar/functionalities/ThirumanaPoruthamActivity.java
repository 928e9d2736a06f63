/*
 * Shows a three-page matching screen. The first page takes a rasi and star for the girl and the
 * boy, looks up their compatibility and can save a report. The second page lists the pairs that
 * match one chosen star. The third lists each entry of poruthamNames with its text. Stars are
 * passed around as 1-based positions in CalendarHelper's rasiStars. CompatibilityDatabase answers
 * queries built from those positions with "###"-separated strings. Tapping a row on the second
 * page moves to the first page and calls showStars, which rebuilds that page and starts the
 * ApplySelectionRunnable chain to refill and search the pair.
 */
package com.zenrira.calendar.functionalities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;
import app.calendar.CompatibilityDatabase;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import models.PoruthamReport;
import tasks.SaveReportTask;

import java.util.ArrayList;

public class ThirumanaPoruthamActivity
        extends BaseActivity
        implements SaveReportTask.SaveCallback {
    /**
     * Holds the three pages. Result rows use it to jump back to page 0.
     */
    ViewPager pager = null;
    /**
     * Answers match lookups keyed "girlPosition-boyPosition" and star searches keyed by one
     * position.
     */
    CompatibilityDatabase matcher = null;
    /**
     * These four fields are shared state for the first page: its spinner listeners and the restore
     * runnables write them, and its search and share buttons read them. An empty string means
     * nothing is chosen.
     */
    String girlRashi = "";
    String boyRashi = "";
    String girlNakshatra = "";
    String boyNakshatra = "";

    /**
     * Hides the soft keyboard only when some view has focus. Any exception is printed and
     * swallowed so the caller goes on.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            if (activity.getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new dialog on each call. Back can cancel it, but a touch outside cannot, so it
     * closes through the close button or back.
     */
    private void showKurippuDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_thirumanaporutham, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        // The animation style is set on the window attributes before show, so it applies to the
        // first appearance.
        dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
        // A transparent window, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialogView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Callback required by SaveReportTask.SaveCallback; nothing is done here.
     */
    @Override
    public void onSaveCompleted() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure while building the screen is printed and swallowed, which can leave the
        // screen partly set up.
        try {
            // Runs before super.onCreate and setContentView, so whatever it sets is in place
            // before views are inflated.
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            this.setContentView(R.layout.activity_thirumanaporutham);
            Toolbar toolbar = (Toolbar) this.findViewById(R.id.toolbar);
            toolbar.setTitle(this.getIntent().getStringExtra("title"));
            this.setSupportActionBar(toolbar);
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            this.matcher = CompatibilityDatabase.getInstance(this);
            this.pager = (ViewPager) this.findViewById(R.id.viewpager);
            // With three pages and a limit of 3, no page is destroyed once built. firstPage
            // therefore stays the live view that the restore runnables and search click use.
            this.pager.setOffscreenPageLimit(3);
            this.pager.setAdapter(new ThirumanaPoruthamActivity.PoruthamPagerAdapter());
            ((TabLayout) this.findViewById(R.id.tabs)).setupWithViewPager(this.pager);
            // The banner is requested only after the content view exists.
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Supplies the three fixed pages. Page 0 is built through showStars and kept in firstPage. The
     * two flags record whether each page's results are on screen, so any change of input can hide
     * results that no longer match the inputs.
     */
    class PoruthamPagerAdapter
            extends PagerAdapter {
        /**
         * True only between a successful search on page 1 and the next change of its star or radio
         * choice. Page 1's share button acts only while it is true.
         */
        private boolean secondResultShown = false;
        /**
         * The live page 0 view. showStars and the runnables look up all first-page widgets through
         * it.
         */
        View firstPage;
        /**
         * True after a successful first-page search until any spinner on that page changes. Page
         * 0's share button acts only while it is true.
         */
        boolean firstResultShown = false;

        private PoruthamPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position 0 falls through to the last title.
            if (position == 1) {
                return "பொருந்தும் நட்சத்திரங்கள்";
            } else {
                return position == 2 ? "விவரங்கள்" : "பொருத்தம் பார்க்க";
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page;
            if (position == 0) {
                // Stored before showStars is called, because showStars reads every widget through
                // firstPage. The arguments -1, -1 mean no pair is preselected.
                page = ThirumanaPoruthamActivity.this.getLayoutInflater().inflate(R.layout.item_thirumanaporutham1, null, false);
                this.firstPage = page;
                this.showStars(-1, -1);
            } else if (position == 1) {
                page = ThirumanaPoruthamActivity.this.getLayoutInflater().inflate(R.layout.item_thirumanaporutham2, null, false);
                RecyclerView resultList = (RecyclerView) page.findViewById(R.id.listview);
                Spinner starSpinner = (Spinner) page.findViewById(R.id.boyinfo);
                TextView resultTitle = (TextView) page.findViewById(R.id.resulttitle);
                // Changing the star hides the list and the share button, so a shown list always
                // belongs to the current choice.
                starSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                        if (PoruthamPagerAdapter.this.secondResultShown) {
                            resultList.setVisibility(View.GONE);
                            page.findViewById(R.id.share).setVisibility(View.GONE);
                            PoruthamPagerAdapter.this.secondResultShown = false;
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
                RadioGroup radioGroup = (RadioGroup) page.findViewById(R.id.radiobutton);
                radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // The heading word depends on whether radiobutton2 is checked. Changing
                        // the choice also hides the old results.
                        resultTitle.setText(String.format("பொருந்தும் %s நட்சத்திரங்கள்:", checkedId == R.id.radiobutton2 ? "பெண்" : "ஆண்"));
                        if (PoruthamPagerAdapter.this.secondResultShown) {
                            resultList.setVisibility(View.GONE);
                            page.findViewById(R.id.share).setVisibility(View.GONE);
                            PoruthamPagerAdapter.this.secondResultShown = false;
                        }

                    }
                });
                // The prompt sits at index 0, so spinner position p is rasiStars.get(p - 1), which
                // is the 1-based position the database expects. Example: position 3 shows
                // rasiStars.get(2) and searches with "3".
                ArrayList starList = new ArrayList();
                starList.add("தேர்வு செய்க");
                starList.addAll(CalendarHelper.getInstance().rasiStars);
                ArrayAdapter starAdapter = new ArrayAdapter(ThirumanaPoruthamActivity.this, android.R.layout.simple_spinner_item, starList);
                starAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                starSpinner.setAdapter(starAdapter);
                resultList.setNestedScrollingEnabled(false);
                resultList.setLayoutManager(new LinearLayoutManager(ThirumanaPoruthamActivity.this));
                page.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Position 0 (the prompt) or -1 (nothing selected) is rejected with a
                            // toast and nothing else changes.
                            if (starSpinner.getSelectedItemPosition() <= 0) {
                                Toast.makeText(ThirumanaPoruthamActivity.this, "நட்சத்திரத்தை தேர்வு செய்யவும்", Toast.LENGTH_SHORT).show();
                            } else {
                                resultList.setVisibility(View.VISIBLE);
                                // The second argument tells findCombinations whether radiobutton2
                                // is checked. The list it returns becomes ResultAdapter.results,
                                // which the share button reads back.
                                resultList.setAdapter(new ThirumanaPoruthamActivity.ResultAdapter(ThirumanaPoruthamActivity.this.matcher.findCombinations("" + starSpinner.getSelectedItemPosition(), radioGroup.getCheckedRadioButtonId() == R.id.radiobutton2)));
                                page.findViewById(R.id.share).setVisibility(View.VISIBLE);
                                PoruthamPagerAdapter.this.secondResultShown = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                page.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Only acts while results are shown, so the list has an adapter and
                            // the spinner position is above 0.
                            if (PoruthamPagerAdapter.this.secondResultShown) {
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setType("text/plain");
                                int selectedPosition = starSpinner.getSelectedItemPosition();
                                String shareText = new StringBuilder()
                                        .append("திருமண பொருத்தம் முடிவுகள்\n\n")
                                        .append(radioGroup.getCheckedRadioButtonId() == R.id.radiobutton2 ? "மணமகன் " : "மணமகள் ")
                                        .append("நட்சத்திரம்: ")
                                        .append((String) CalendarHelper.getInstance().rasiStars.get(selectedPosition - 1))
                                        .append("\n\nபொருந்தும் நட்சத்திரங்கள்:\n\n ")
                                        .toString();

                                // Each result is "girlIndex-boyIndex###score"
                                for (String result : (ArrayList<String>) ((ResultAdapter) resultList.getAdapter()).results) {
                                    // Example: "4-17###9" gives pair ["4","17"], so the line names
                                    // rasiStars.get(3) & rasiStars.get(16) with "= 9/12" below.
                                    String[] pair = result.split("###")[0].split("-");
                                    shareText = shareText + String.format("%s & %s", CalendarHelper.getInstance().rasiStars.get(Integer.parseInt(pair[0]) - 1), CalendarHelper.getInstance().rasiStars.get(Integer.parseInt(pair[1]) - 1)) + "\n= " + String.format("%s/12", result.split("###")[1]) + "\n\n";
                                }

                                intent.putExtra(Intent.EXTRA_TEXT, shareText);
                                ThirumanaPoruthamActivity.this.startActivity(intent);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                });
            } else {
                // Page 2 is a fixed list with no listeners or state.
                page = ThirumanaPoruthamActivity.this.getLayoutInflater().inflate(R.layout.item_thirumanaporutham3, null, false);
                ListView infoList = (ListView) page.findViewById(R.id.listview);
                infoList.setAdapter(new ListInfoAdapter());
            }

            // The page view is its own key, which isViewFromObject checks by identity.
            container.addView(page);
            return page;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Reattaches every listener and adapter on page 0 and clears the four selection fields. It
         * then posts ApplySelectionRunnable, which refills a pair only when both positions are not
         * -1. It is called once when page 0 is built and again for each tapped result row.
         */
        void showStars(int firstPosition, int secondPosition) {
            this.firstPage.findViewById(R.id.kurippu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ThirumanaPoruthamActivity.this.showKurippuDialog();
                }
            });
            // Cleared before the new adapters are set. Leftover values from an earlier pair would
            // otherwise satisfy the search check until the spinners report again.
            girlNakshatra = "";
            boyNakshatra = "";
            girlRashi = "";
            boyRashi = "";
            Log.d("TAG", "updateFirstPage: " + firstPosition + " " + secondPosition);
            Spinner girlStarSpinner = (Spinner) firstPage.findViewById(R.id.girlstar);
            Spinner boyStarSpinner = (Spinner) firstPage.findViewById(R.id.boystar);
            girlStarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // girlNakshatra and boyNakshatra take the second spinner's text; position 0 is the
                    // prompt and counts as no choice.
                    girlNakshatra = itemPosition == 0 ? "" : (String) girlStarSpinner.getAdapter().getItem(itemPosition);
                    if (PoruthamPagerAdapter.this.firstResultShown) {
                        // resultview is looked up from the activity, not firstPage. It is hidden
                        // so an old verdict is not shown for new inputs.
                        PoruthamPagerAdapter.this.getActivity().findViewById(R.id.resultview).setVisibility(View.GONE);
                        PoruthamPagerAdapter.this.firstResultShown = false;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            boyStarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                    boyNakshatra = itemPosition == 0 ? "" : (String) boyStarSpinner.getAdapter().getItem(itemPosition);
                    if (PoruthamPagerAdapter.this.firstResultShown) {
                        PoruthamPagerAdapter.this.getActivity().findViewById(R.id.resultview).setVisibility(View.GONE);
                        PoruthamPagerAdapter.this.firstResultShown = false;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Both lists put one prompt before the same rasis. Position p then maps to rasis.get(p
            // - 1) in either spinner, as the listeners below and ApplySelectionRunnable rely on.
            ArrayList girlInfoList = new ArrayList();
            girlInfoList.add("மணமகள் ராசி");
            girlInfoList.addAll(CalendarHelper.getInstance().rasis);
            ArrayList boyInfoList = new ArrayList();
            boyInfoList.add("மணமகன் ராசி");
            boyInfoList.addAll(CalendarHelper.getInstance().rasis);
            Spinner girlInfoSpinner = (Spinner) firstPage.findViewById(R.id.girlinfo);
            girlInfoSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                    // Example: position 2 gives rasis.get(1). Position 0 gives "" and the star
                    // list is built for an empty rasi.
                    girlRashi = itemPosition == 0 ? "" : (String) CalendarHelper.getInstance().rasis.get(itemPosition - 1);
                    ArrayList starList = new ArrayList();
                    starList.add("மணமகள் நட்சத்திரம்");
                    starList.addAll(CalendarHelper.getInstance().findStars(girlRashi));
                    ArrayAdapter starAdapter = new ArrayAdapter(ThirumanaPoruthamActivity.this, android.R.layout.simple_spinner_item, starList);
                    starAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // Setting a new adapter makes the star spinner fire its own selection
                    // callback, which resets girlNakshatra.
                    girlStarSpinner.setAdapter(starAdapter);
                    if (PoruthamPagerAdapter.this.firstResultShown) {
                        PoruthamPagerAdapter.this.getActivity().findViewById(R.id.resultview).setVisibility(View.GONE);
                        PoruthamPagerAdapter.this.firstResultShown = false;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // Mirrors the girl rasi listener for the boy side. It sets boyRashi, rebuilds the boy
            // star list and hides an old result.
            AdapterView.OnItemSelectedListener boyInfoListener = new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                    boyRashi = itemPosition == 0 ? "" : (String) CalendarHelper.getInstance().rasis.get(itemPosition - 1);
                    ArrayList starList = new ArrayList();
                    starList.add("மணமகன் நட்சத்திரம்");
                    starList.addAll(CalendarHelper.getInstance().findStars(boyRashi));
                    ArrayAdapter starAdapter = new ArrayAdapter(ThirumanaPoruthamActivity.this, android.R.layout.simple_spinner_item, starList);
                    starAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    boyStarSpinner.setAdapter(starAdapter);
                    if (PoruthamPagerAdapter.this.firstResultShown) {
                        PoruthamPagerAdapter.this.getActivity().findViewById(R.id.resultview).setVisibility(View.GONE);
                        PoruthamPagerAdapter.this.firstResultShown = false;
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            };
            Spinner boyInfoSpinner = (Spinner) firstPage.findViewById(R.id.boyinfo);
            boyInfoSpinner.setOnItemSelectedListener(boyInfoListener);
            EditText girlNameText = (EditText) firstPage.findViewById(R.id.girlname);
            EditText boyNameText = (EditText) firstPage.findViewById(R.id.boyname);
            // The listeners are attached before these adapters, so the first selection events pass
            // through them and fill the star spinners.
            ArrayAdapter girlInfoAdapter = new ArrayAdapter(ThirumanaPoruthamActivity.this, android.R.layout.simple_spinner_item, girlInfoList);
            girlInfoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            girlInfoSpinner.setAdapter(girlInfoAdapter);
            ArrayAdapter boyInfoAdapter = new ArrayAdapter(ThirumanaPoruthamActivity.this, android.R.layout.simple_spinner_item, boyInfoList);
            boyInfoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            boyInfoSpinner.setAdapter(boyInfoAdapter);
            // Lists the match breakdown produced by the search button below.
            RecyclerView detailList = (RecyclerView) firstPage.findViewById(R.id.listview);
            detailList.setNestedScrollingEnabled(false);
            detailList.setLayoutManager(new LinearLayoutManager(ThirumanaPoruthamActivity.this));
            firstPage.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Hidden first so a keyboard left from the name fields does not cover the
                        // result.
                        hideKeyboard(ThirumanaPoruthamActivity.this);
                        int girlInfoPosition = girlInfoSpinner.getSelectedItemPosition();
                        int boyInfoPosition = boyInfoSpinner.getSelectedItemPosition();
                        // All four inputs are needed: both rasi positions past the prompt and both
                        // star strings non-empty.
                        if (girlInfoPosition > 0 && boyInfoPosition > 0 && !boyNakshatra.isEmpty() && !girlNakshatra.isEmpty()) {
                            // indexOf gives -1 when no rasiStars entry equals "rasi-star", which
                            // turns into "0" here. Example: an entry at index 6 gives "7".
                            String girlIndex = "" + (CalendarHelper.getInstance().rasiStars.indexOf(girlRashi + "-" + girlNakshatra) + 1);
                            String boyIndex = "" + (CalendarHelper.getInstance().rasiStars.indexOf(boyRashi + "-" + boyNakshatra) + 1);
                            // Result is "codes###score###labelIndex"
                            String[] matchParts = matcher.getMatchResult(girlIndex + "-" + boyIndex).split("###", -1);
                            ((TextView) firstPage.findViewById(R.id.porutham)).setText(String.format("பொருத்தம் - %s", CalendarHelper.getInstance().matchVerdicts[Integer.parseInt(matchParts[2])]));
                            ((TextView) firstPage.findViewById(R.id.count)).setText(String.format("%s/12", matchParts[1]));
                            // matchParts[0] holds one character per check. InfoAdapter shows a
                            // fail icon for '0' and an okay icon for anything else.
                            detailList.setAdapter(new ThirumanaPoruthamActivity.InfoAdapter(matchParts[0]));
                            ThirumanaPoruthamActivity.this.findViewById(R.id.resultview).setVisibility(View.VISIBLE);
                            // Set last, only after every view is filled, so share acts only on a
                            // completed search.
                            PoruthamPagerAdapter.this.firstResultShown = true;
                        } else {
                            Toast.makeText(ThirumanaPoruthamActivity.this, "ராசி, நட்சத்திரத்தை தேர்வு செய்யவும்", Toast.LENGTH_SHORT).show();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Recomputes the match from the four fields instead of storing it. The names are read
            // from the text boxes at tap time, so edits made after the search are included.
            firstPage.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (PoruthamPagerAdapter.this.firstResultShown) {
                            String girlIndex = "" + (CalendarHelper.getInstance().rasiStars.indexOf(girlRashi + "-" + girlNakshatra) + 1);
                            String boyIndex = "" + (CalendarHelper.getInstance().rasiStars.indexOf(boyRashi + "-" + boyNakshatra) + 1);
                            // The limit -1 keeps trailing empty fields, so index 2 exists. If it
                            // is empty, parseInt throws NumberFormatException, which is caught
                            // below.
                            String[] matchParts = PoruthamPagerAdapter.this.getActivity().matcher.getMatchResult(girlIndex + "-" + boyIndex).split("###", -1);
                            PoruthamReport report = new PoruthamReport();
                            report.setGirlName(girlNameText.getText().toString());
                            report.setGirlNakshatra(girlNakshatra);
                            report.setGirlRashi(girlRashi);
                            report.setBoyName(boyNameText.getText().toString());
                            report.setBoyNakshatra(boyNakshatra);
                            report.setBoyRashi(boyRashi);
                            report.setPorutham(CalendarHelper.getInstance().matchVerdicts[Integer.parseInt(matchParts[2])]);
                            report.setCount(String.format("%s/12", matchParts[1]));
                            // The whole split array is stored, not just the codes.
                            report.setDetails(matchParts);
                            // The activity is both the context and the SaveCallback, so
                            // onSaveCompleted is the hook that gets called.
                            new SaveReportTask(ThirumanaPoruthamActivity.this, ThirumanaPoruthamActivity.this).execute(new PoruthamReport[]{report});
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });
            // Posted so the pair is applied after the spinners above have taken their adapters and
            // first selections.
            firstPage.post(new ApplySelectionRunnable(this, firstPosition, secondPosition, girlInfoSpinner, girlInfoList, boyInfoSpinner, girlStarSpinner, boyStarSpinner));
        }

        /**
         * Lets the runnables, which hold only this adapter, reach the activity's fields and
         * matcher.
         */
        final ThirumanaPoruthamActivity getActivity() {
            return ThirumanaPoruthamActivity.this;
        }
    }

    /**
     * Shows search results as "girl & boy" star names with a score out of 12. Tapping a row
     * replays that pair on page 0.
     */
    private class ResultAdapter
            extends RecyclerView.Adapter<ResultAdapter.ResultHolder> {
        ArrayList results;

        @Override
        public int getItemCount() {
            return this.results.size();
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public void onBindViewHolder(ResultAdapter.ResultHolder holder, int position) {
            this.bindResult(holder, position);
        }

        public void bindResult(ResultAdapter.ResultHolder holder, int position) {
            try {
                // Kept final so the click listener can pass the two positions to showStars later.
                final String[] pair = ((String) this.results.get(position)).split("###")[0].split("-");
                holder.nameView.setText(String.format("%s\n%s", CalendarHelper.getInstance().rasiStars.get(Integer.parseInt(pair[0]) - 1), CalendarHelper.getInstance().rasiStars.get(Integer.parseInt(pair[1]) - 1)));
                holder.selectedView.setText(String.format("%s/12", ((String) this.results.get(position)).split("###")[1]));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Switches to page 0 first. showStars is posted so it runs after the page
                        // change is handled. Example: the row "4-17###9" calls showStars(4, 17).
                        pager.setCurrentItem(0);
                        pager.post(new Runnable() {
                            @Override
                            public void run() {
                                ((PoruthamPagerAdapter) pager.getAdapter()).showStars(Integer.parseInt(pair[0]), Integer.parseInt(pair[1]));
                            }
                        });
                    }
                });
            } catch (Exception e) {
                // A bad row string, such as a missing "###" part or a non-numeric position, is
                // printed and the row stays partly bound.
                e.printStackTrace();
            }

        }

        @Override
        public ThirumanaPoruthamActivity.ResultAdapter.ResultHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ThirumanaPoruthamActivity.ResultAdapter.ResultHolder(ThirumanaPoruthamActivity.this.getLayoutInflater().inflate(R.layout.item_thirumanaportham2_item, parent, false));
        }

        ResultAdapter(ArrayList results) {
            this.results = results;
        }

        class ResultHolder
                extends RecyclerView.ViewHolder {
            TextView nameView;
            TextView selectedView;

            ResultHolder(View itemView) {
                super(itemView);
                this.nameView = (TextView) itemView.findViewById(R.id.name);
                this.selectedView = (TextView) itemView.findViewById(R.id.selected);
            }
        }
    }

    /**
     * Shows the checks for one match. Row i takes its name and text from poruthamNames[i] and
     * poruthamMeanings[i], and its icon from codes.charAt(i).
     */
    private class InfoAdapter
            extends RecyclerView.Adapter<InfoAdapter.InfoHolder> {
        String codes;

        @Override
        public int getItemCount() {
            // Fixed at 12 rows. codes needs at least 12 characters; otherwise charAt throws and is
            // caught below.
            return 12;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public void onBindViewHolder(InfoHolder holder, int position) {
            this.bindInfo(holder, position);
        }

        public void bindInfo(InfoAdapter.InfoHolder holder, final int position) {
            try {
                holder.nameView.setText(CalendarHelper.getInstance().poruthamNames[position]);
                holder.contentView.setText(CalendarHelper.getInstance().poruthamMeanings[position]);
                holder.nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item view's selected state serves as the expanded flag. 8 is
                        // View.GONE and 0 is View.VISIBLE, so a tap flips the arrow and shows or
                        // hides the text.
                        boolean selected = holder.itemView.isSelected();
                        holder.nameView.setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.icon_arrowdown : R.drawable.icon_arrowup, 0, 0, 0);
                        holder.contentView.setVisibility(selected ? 8 : 0);
                        holder.itemView.setSelected(!selected);
                    }
                });
                // Holders are recycled, so the arrow and text visibility are reset from the view's
                // selected state on every bind.
                holder.nameView.setCompoundDrawablesWithIntrinsicBounds(holder.itemView.isSelected() ? R.drawable.icon_arrowup : R.drawable.icon_arrowdown, 0, 0, 0);
                holder.contentView.setVisibility(holder.itemView.isSelected() ? 0 : 8);
                // '0' shows the close icon; any other character shows the okay icon.
                holder.iconView.setImageResource(this.codes.charAt(position) == '0' ? R.drawable.icon_close : R.drawable.icon_okay);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public InfoAdapter.InfoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new InfoAdapter.InfoHolder(ThirumanaPoruthamActivity.this.getLayoutInflater().inflate(R.layout.item_thirumanaporutham1_item, parent, false));
        }

        InfoAdapter(String codes) {
            this.codes = codes;
        }

        class InfoHolder
                extends RecyclerView.ViewHolder {
            TextView nameView;
            ImageView iconView;
            TextView contentView;

            InfoHolder(View itemView) {
                super(itemView);
                this.nameView = (TextView) itemView.findViewById(R.id.name);
                this.iconView = (ImageView) itemView.findViewById(R.id.selected);
                this.contentView = (TextView) itemView.findViewById(R.id.content);
            }
        }
    }

    /**
     * Backs the third page's list. The row count comes from poruthamNames, and each row also reads
     * poruthamMeanings at the same index.
     */
    private class ListInfoAdapter
            extends BaseAdapter {
        @Override
        public int getCount() {
            return CalendarHelper.getInstance().poruthamNames.length;
        }

        @Override
        public Object getItem(int position) {
            // The position itself serves as the item. Nothing here reads it back.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ThirumanaPoruthamActivity.ListInfoAdapter.ListInfoHolder holder;
            // A new row view is inflated only when there is none to reuse. Its holder is stored as
            // the tag and read back for reused rows.
            if (convertView == null) {
                convertView = ThirumanaPoruthamActivity.this.getLayoutInflater().inflate(R.layout.item_thirumanaportham3_item, parent, false);
                holder = new ThirumanaPoruthamActivity.ListInfoAdapter.ListInfoHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.infoView = (TextView) convertView.findViewById(R.id.info);
                convertView.setTag(holder);
            } else {
                holder = (ThirumanaPoruthamActivity.ListInfoAdapter.ListInfoHolder) convertView.getTag();
            }

            try {
                holder.nameView.setText(CalendarHelper.getInstance().poruthamNames[position]);
                holder.infoView.setText(CalendarHelper.getInstance().poruthamMeanings[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        class ListInfoHolder {
            TextView nameView;
            TextView infoView;
        }
    }

}
