/*
 * Loads up to twelve sign predictions on a worker thread and shows them one per page in a
 * swipeable pager. onCreate reads the "title" extra and calls checkAndLoad, which either shows the
 * offline layout with a retry button or shows the progress layout and runs loadContent on a new
 * thread. loadContent fetches the file through FileStore when needed, then fills rasipalanList:
 * the yearly parser reads an asset and the other parser reads the stored file, with a line layout
 * chosen by the title. On success showContent runs on the UI thread and either builds the pager
 * over rasipalanList or shows an error with a retry that forces a refresh.
 */
package com.zenrira.calendar.functionalities;

import base.BaseActivity;
import app.dayinfo.RasipalanFragment;
import model.RasipalanBean;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;
import app.ui.attrs.FileStore;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class RasipalanViewActivity extends BaseActivity {

    public ViewPager viewPager;
    /**
     * Filled on the worker thread and read by the pager adapter on the UI thread; the size at the
     * moment each entry is built picks its sign image.
     */
    ArrayList<RasipalanBean> rasipalanList = new ArrayList<>();
    public int selectedPosition = 0;
    String title;
    SharedPreferences preferences;
    RelativeLayout progressLayout;

    // Reads the yearly predictions from an asset file; sections are separated by "#_#"
    private void parseYearlyRasipalan(String fileName) {
        if (fileName != null) {
            // The image is picked by the current list size, so the nth parsed section gets the nth
            // sign; a thirteenth section throws ArrayIndexOutOfBoundsException, which the catch
            // below absorbs.
            int[] signImages = {R.drawable.hs_aries, R.drawable.hs_taurus, R.drawable.hs_gemini, R.drawable.hs_cancer, R.drawable.hs_leo, R.drawable.hs_virgo, R.drawable.hs_libra, R.drawable.hs_scorpio, R.drawable.hs_sagittarius, R.drawable.hs_capricorn, R.drawable.hs_aquarius, R.drawable.hs_pisces};
            StringBuilder builder = new StringBuilder();
            Log.i("Debug", "Filename :: " + fileName);
            // A failed open or read is swallowed by the catch, so parsing runs on whatever text
            // was read, possibly none, which yields an empty list.
            try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(getAssets().open(fileName)))) {
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    builder.append(line);
                    builder.append("\n");
                }
            } catch (IOException readError) {
            }
            try {
                // Text before the first "#_#" lands in sections[0] and is skipped; odd indexes are
                // titles and the next index is that title's body, e.g.
                // "hdr#_#A#_#bodyA#_#B#_#bodyB" gives 5 sections and entries at i = 1 and 3.
                String[] sections = builder.toString().split("#_#");
                int i = 1;
                while (i < sections.length) {
                    RasipalanBean rasipalanBean = new RasipalanBean();
                    rasipalanBean.setImageRes(signImages[this.rasipalanList.size()]);
                    rasipalanBean.setTitle(sections[i]);
                    int nextIndex = i + 1;
                    // A trailing title with no body makes sections[nextIndex] throw; entries
                    // already added stay in the list because this catch does not clear it.
                    Log.i("Debug", "Pos :" + i + ", " + sections[nextIndex]);
                    // The body must have at least ten lines, otherwise indexing throws and parsing
                    // stops; lines[0] is the text straight after the "#_#" on the same line.
                    String[] lines = sections[nextIndex].split("\n");
                    rasipalanBean.setContent("");
                    rasipalanBean.setNachtiram1(lines[0]);
                    rasipalanBean.setNachtiram1Content(lines[1]);
                    rasipalanBean.setNachtiram2(lines[2]);
                    rasipalanBean.setNachtiram2Content(lines[3]);
                    rasipalanBean.setNachtiram3(lines[4]);
                    rasipalanBean.setNachtiram3Content(lines[5]);
                    rasipalanBean.setTitle4(lines[6]);
                    rasipalanBean.setContent4(lines[7]);
                    rasipalanBean.setTitle5(lines[8]);
                    rasipalanBean.setContent5(lines[9]);
                    rasipalanBean.setTitle6("");
                    rasipalanBean.setContent6("");
                    rasipalanBean.setTitle7("");
                    rasipalanBean.setContent7("");
                    this.rasipalanList.add(rasipalanBean);
                    i += 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the UI thread because it changes progressLayout visibility before handing work
     * to the new thread; onBackPressed refuses to leave while this layout is shown.
     */
    private void startLoading(LinearLayout linearLayout, boolean forceRefresh) {
        try {
            this.progressLayout.setVisibility(View.VISIBLE);
            new Thread(() -> loadContent(forceRefresh, linearLayout)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Parses the stored daily, weekly or monthly predictions; the line layout depends on the title
    private void parseRasipalan(String fileName) {
        if (fileName != null) {
            int[] signImages = {R.drawable.hs_aries, R.drawable.hs_taurus, R.drawable.hs_gemini, R.drawable.hs_cancer, R.drawable.hs_leo, R.drawable.hs_virgo, R.drawable.hs_libra, R.drawable.hs_scorpio, R.drawable.hs_sagittarius, R.drawable.hs_capricorn, R.drawable.hs_aquarius, R.drawable.hs_pisces};
            // The list is cleared before parsing so a forced reload replaces earlier entries
            // rather than appending to them.
            String[] sections = new FileStore().readFile(this, fileName).split("#_#");
            this.rasipalanList.clear();
            try {
                int i = 1;
                // The two exact titles and any title containing either of the two prefixes use the
                // final loop's layout; the weekly and monthly titles have their own loops; any
                // other title returns with an empty list, which showContent reports as an error.
                if (!this.title.equals("தினசரி ராசிபலன்") && !this.title.equals("ராசி பலன்கள்") && !this.title.contains("இன்றைய (") && !this.title.contains("நாளைய (")) {
                    if (this.title.equals("வார ராசிபலன்")) {
                        while (i < sections.length) {
                            RasipalanBean rasipalanBean = new RasipalanBean();
                            rasipalanBean.setImageRes(signImages[this.rasipalanList.size()]);
                            rasipalanBean.setTitle(sections[i]);
                            // Weekly bodies need seven lines: the main text followed by three
                            // title and content pairs.
                            String[] lines = sections[i + 1].split("\n");
                            rasipalanBean.setContent(lines[0]);
                            rasipalanBean.setNachtiram1(lines[1]);
                            rasipalanBean.setNachtiram1Content(lines[2]);
                            rasipalanBean.setNachtiram2(lines[3]);
                            rasipalanBean.setNachtiram2Content(lines[4]);
                            rasipalanBean.setNachtiram3(lines[5]);
                            rasipalanBean.setNachtiram3Content(lines[6]);
                            this.rasipalanList.add(rasipalanBean);
                            i += 2;
                        }
                        return;
                    }
                    if (!this.title.equals("மாத ராசிபலன்")) {
                        return;
                    }
                    while (i < sections.length) {
                        RasipalanBean rasipalanBean = new RasipalanBean();
                        rasipalanBean.setImageRes(signImages[this.rasipalanList.size()]);
                        rasipalanBean.setTitle(sections[i]);
                        int nextIndex = i + 1;
                        Log.i("Debug", "Pos :" + i + ", " + sections[nextIndex]);
                        // Monthly bodies need eleven lines: the weekly seven plus two more title
                        // and content pairs.
                        String[] lines = sections[nextIndex].split("\n");
                        rasipalanBean.setContent(lines[0]);
                        rasipalanBean.setNachtiram1(lines[1]);
                        rasipalanBean.setNachtiram1Content(lines[2]);
                        rasipalanBean.setNachtiram2(lines[3]);
                        rasipalanBean.setNachtiram2Content(lines[4]);
                        rasipalanBean.setNachtiram3(lines[5]);
                        rasipalanBean.setNachtiram3Content(lines[6]);
                        rasipalanBean.setTitle4(lines[7]);
                        rasipalanBean.setContent4(lines[8]);
                        rasipalanBean.setTitle5(lines[9]);
                        rasipalanBean.setContent5(lines[10]);
                        this.rasipalanList.add(rasipalanBean);
                        i += 2;
                    }
                    return;
                }
                while (i < sections.length) {
                    RasipalanBean rasipalanBean = new RasipalanBean();
                    rasipalanBean.setImageRes(signImages[this.rasipalanList.size()]);
                    rasipalanBean.setTitle(sections[i]);
                    String[] lines = sections[i + 1].split("\n");
                    rasipalanBean.setContent(lines[0]);
                    rasipalanBean.setLuckyDirection(lines[2]);
                    rasipalanBean.setLuckyNumber(lines[4]);
                    rasipalanBean.setLuckyColor(lines[6]);
                    rasipalanBean.setNachtiram1(lines[7]);
                    rasipalanBean.setNachtiram1Content(lines[8]);
                    rasipalanBean.setNachtiram2(lines[9]);
                    rasipalanBean.setNachtiram2Content(lines[10]);
                    rasipalanBean.setNachtiram3(lines[11]);
                    rasipalanBean.setNachtiram3Content(lines[12]);
                    this.rasipalanList.add(rasipalanBean);
                    i += 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Unlike the yearly parser, any failure here empties the list, so the user sees
                // the error screen instead of a partial set of pages.
                this.rasipalanList.clear();
            }
        }
    }

    // Dims pages as they move away from the current one
    private void transformPage(View view, float position) {
        // left is the page's offset from the current scroll position in page widths: 0 for the
        // centred page, 1 or -1 for its neighbours.
        int width = this.viewPager.getMeasuredWidth() - this.viewPager.getPaddingLeft() - this.viewPager.getPaddingRight();
        int height = this.viewPager.getHeight();
        int paddingLeft = this.viewPager.getPaddingLeft();
        float left = ((float) (view.getLeft() - (this.viewPager.getScrollX() + paddingLeft))) / width;
        // Worked values: offset 0 gives 1.5, offset 0.5 gives 1.0, offset 1 gives 0.5, and offset
        // 2 gives 1.5 again.
        view.setAlpha(Math.abs(Math.abs(left) - 1.0f) + 0.5f);
        view.setTranslationY(0.0f);
    }

    private void onRetryClick(View view) {
        checkAndLoad(true);
    }

    private void showContent(LinearLayout linearLayout) {
        this.progressLayout.setVisibility(View.GONE);
        // An empty list after parsing means the load failed; the retry button below calls
        // checkAndLoad(true), forcing a new download.
        if (this.rasipalanList.size() == 0) {
            linearLayout.setVisibility(View.VISIBLE);
            TextView errorTitle = findViewById(R.id.tv_error_title);
            TextView errorMessage = findViewById(R.id.tv_error_message);
            errorTitle.setText("");
            errorMessage.setText(this.title + " காண்பிப்பதில் ஏதோ தவறு ஏற்பட்டது. தயவுசெய்து மீண்டும் முயற்சிக்கவும்");
            Button button = findViewById(R.id.btn_refresh);
            button.setText("மீண்டும் முயற்சி செய்க");
            button.setOnClickListener(view -> {
                onRetryClick(view);
            });
            ((ImageView) findViewById(R.id.iv_error_image)).setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_nodata));
        } else {
            linearLayout.setVisibility(View.GONE);
            // The "position" extra selects the starting page, and a missing extra (-1) starts at
            // the first page.
            int position = getIntent().getIntExtra("position", -1);
            this.viewPager = findViewById(R.id.viewpager);
            this.viewPager.setAdapter(new RasipalanPagerAdapter(getSupportFragmentManager()));
            this.viewPager.setCurrentItem(position == -1 ? 0 : position);
            // Three pages on each side of the current one are kept alive, so swiping to them does
            // not rebuild their fragments.
            this.viewPager.setOffscreenPageLimit(3);
            this.viewPager.setPageMargin(10);
            this.viewPager.setPageTransformer(false, (view, pagePosition) -> {
                this.transformPage(view, pagePosition);
            });
        }
        // The banner ad is requested whether the pager or the error layout was shown.
        CalendarHelper.getInstance().loadBannerAd(this);
    }

    /**
     * Offline retry handler from checkAndLoad: it checks the network again and only starts loading
     * when a connection is now present.
     */
    private void loadLocalContent(LinearLayout linearLayout, boolean forceRefresh, View view) {
        if (CalendarHelper.getInstance().isNetworkAvailable(this)) {
            startLoading(linearLayout, forceRefresh);
        } else {
            Toast.makeText(this, getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Online, this goes straight to loading and leaves ll_no_internet as it is; showContent hides
     * it on success. Offline, it shows that layout and wires the refresh button to
     * loadLocalContent with the same forceRefresh value.
     */
    public void checkAndLoad(boolean forceRefresh) {
        try {
            LinearLayout linearLayout = findViewById(R.id.ll_no_internet);
            Button button = findViewById(R.id.btn_refresh);
            if (CalendarHelper.getInstance().isNetworkAvailable(this)) {
                startLoading(linearLayout, forceRefresh);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                button.setOnClickListener(view -> {
                    this.loadLocalContent(linearLayout, forceRefresh, view);
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Routing the home button through onBackPressed gives it the same block while the
            // progress layout is visible.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        try {
            // The theme is applied before super.onCreate and setContentView so the inflated views
            // pick it up.
            ThemeHelper.applyTheme(this);
            super.onCreate(bundle);
            setContentView(R.layout.activity_rasipalan_view);
            this.title = getIntent().getStringExtra("title");
            this.preferences = getSharedPreferences(getString(R.string.app_name), MODE_PRIVATE);
            this.progressLayout = findViewById(R.id.rl_progress);
            if (MainActivity.headerColor == -1) {
                CalendarHelper.getInstance().applyThemeColor(this);
            }
            // The first load is not forced, so a file already marked as stored is parsed without a
            // new download.
            checkAndLoad(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (this.progressLayout.isShown()) {
            Toast.makeText(this, getString(R.string.please_wait), Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    // Downloads the content unless it is a bundled text file or already stored, then parses it
    private void loadContent(boolean forceRefresh, LinearLayout linearLayout) {
        String fileName = getIntent().getStringExtra("FileName");
        String status = "Success";
        // Names containing "txt" are never fetched; other names are fetched when the preference
        // fileName + "_content" is false or a refresh is forced, so a stored file with
        // forceRefresh false skips the network.
        if (!fileName.contains("txt") && (!this.preferences.getBoolean(fileName + "_content", false) || forceRefresh)) {
            status = new FileStore().fetchFile(fileName, this);
        }
        // The yearly title is parsed from assets; every other title goes through parseRasipalan
        // and FileStore's stored copy.
        if (this.title.equals("ஆண்டு ராசிபலன்")) {
            parseYearlyRasipalan(getIntent().getStringExtra("FileName"));
        } else {
            parseRasipalan(getIntent().getStringExtra("FileName"));
        }
        // status starts as "Success" so a skipped fetch counts as success; parsing has already run
        // even when the fetch failed, and a failure message goes to showMessage instead of
        // building the pager.
        if (status.equalsIgnoreCase("success")) {
            // View changes must happen on the main thread, so the result is posted back from this
            // worker.
            runOnUiThread(() -> {
                this.showContent(linearLayout);
            });
        } else {
            CalendarHelper.getInstance().showMessage(this, status, this.progressLayout);
        }
    }

    public class RasipalanPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Off-screen fragments stay STARTED, so only the current page is RESUMED.
         */
        RasipalanPagerAdapter(FragmentManager fm) {
            // Off-screen fragments stay STARTED, so only the current page is RESUMED.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            // The page count follows the list directly, so the list must be fully parsed before
            // this adapter is set.
            return rasipalanList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets its own bean plus the shared title, which the fragment receives
            // alongside the prediction.
            return RasipalanFragment.newInstance(rasipalanList.get(position), title);

        }
    }
}
