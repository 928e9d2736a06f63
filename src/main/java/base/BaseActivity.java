package base;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.vaanavil.tamilcalendar.R;

/**
 * The one base activity of the app's screens.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private boolean upFinishes;

    /**
     * Makes the layout's toolbar the action bar, with an Up that closes the screen and the given
     * title (null keeps the screen's label).
     */
    protected void setUpToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (title != null) {
            getSupportActionBar().setTitle(title);
        }
        upFinishes = true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (upFinishes && item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
