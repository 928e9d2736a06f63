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

    /** Makes the layout's toolbar the action bar, with the given title and an Up that closes. */
    protected void setUpToolbar(String title) {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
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
