/*
 * Shows a swipeable series of content pages, one ContentFragment per title from CalendarFormatter,
 * plus an end-side drawer list of the same titles. The intent's "Title" extra picks the starting
 * page for both the pager and the drawer list. Swiping updates the header text, the list's
 * selected row and its scroll position. selectPage works the other way: it closes the drawer and
 * moves the pager, which then triggers the same sync.
 */
package com.zenrira.calendar.functionalities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import adapter.CategoryAdapter;
import app.calendar.CalendarFormatter;
import app.dayinfo.ContentFragment;
import app.timetable.CalendarHelper;
import app.timetable.ThemeHelper;

import com.vaanavil.tamilcalendar.R;

import java.util.ArrayList;

public class VastuContentActivity extends AppCompatActivity {
    private ViewPager contentPager;
    CalendarFormatter contentStore;
    private CategoryAdapter navigationAdapter;
    ArrayList<String> titles;
    SharedPreferences settings;
    private ListView navigationList;

    private void closeDrawer() {
        try {
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setupViewPager runs before setupNavigation, yet its page listener uses navigationAdapter and
     * navigationList. This works because the listener is added after the initial setCurrentItem
     * and first fires only on a later page change.
     */
    private void loadContent() {
        try {
            contentStore = CalendarFormatter.getInstance(this);
            titles = contentStore.getTitles();
            setupViewPager();
            setupNavigation();
            CalendarHelper.getInstance().loadBannerAd(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager() {
        try {
            contentPager = (ViewPager) findViewById(R.id.contentviewpager);
            contentPager.setAdapter(new ContentPagerAdapter(getSupportFragmentManager()));
            // indexOf gives -1 when the extra is missing or not a title. ViewPager clamps that to
            // the first page, and the header below reads whichever page is actually current.
            contentPager.setCurrentItem(titles.indexOf(getIntent().getStringExtra("Title")));

            final TextView titleView = (TextView) findViewById(R.id.title);
            titleView.setText(titles.get(contentPager.getCurrentItem()));
            contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    titleView.setText(titles.get(position));
                    navigationAdapter.setSelectedIndex(position);
                    navigationList.smoothScrollToPosition(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupNavigation() {
        try {
            navigationList = (ListView) findViewById(R.id.listview);
            final int startIndex = titles.indexOf(getIntent().getStringExtra("Title"));
            navigationAdapter = new CategoryAdapter(this, titles, startIndex);
            navigationList.setAdapter(navigationAdapter);
            // Posting defers the scroll until the list has been laid out, so the starting title is
            // brought into view.
            navigationList.post(new Runnable() {
                public void run() {
                    navigationList.smoothScrollToPosition(startIndex);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void selectPage(int i) {
        try {
            closeDrawer();
            contentPager.setCurrentItem(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back first closes an open drawer; only a press with the drawer shut leaves the screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer;
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.END)) {
            drawer.closeDrawer(Gravity.END);
        } else {
            finish();
        }
    }

    /**
     * The View parameter lets this serve as a click handler with the same back behaviour.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        try {
            this.settings = getSharedPreferences("Settings", MODE_PRIVATE);
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_content);
            loadContent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openNavigation(View v) {
        try {
            ((DrawerLayout) findViewById(R.id.drawer_layout)).openDrawer(Gravity.END);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class ContentPagerAdapter extends FragmentStatePagerAdapter {
        public int getCount() {
            return titles.size();
        }

        /**
         * POSITION_NONE makes the pager treat every page as changed on a data-set change, so
         * fragments are rebuilt rather than reused.
         */
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public Fragment getItem(int position) {
            return ContentFragment.newInstance(titles.get(position));

        }

        /**
         * The pager shows no titles; the header TextView carries the current title instead.
         */
        public CharSequence getPageTitle(int position) {
            return null;
        }

        ContentPagerAdapter(FragmentManager fm) {
            // Only the visible fragment is resumed; neighbouring fragments kept by the pager go no
            // further than started.
            super(fm,FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }
}
