/*
 * Shows a splash image and message for 500 ms, then either opens StarterActivity or simply closes.
 * The "IsExist" intent extra picks the path: when it is absent, one image and message are shown
 * and StarterActivity follows. When it is present, an alternate image and message are shown and
 * the activity just finishes, returning to whatever started it.
 */
package com.zenrira.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Delay in milliseconds before the posted step runs.
     */
    private final int splashDelayMs = 500;
    /**
     * Created on the main thread, so its posted step runs there too; onDestroy clears it.
     */
    private final Handler splashHandler = new Handler();

    @Override
    public void onBackPressed() {
        // Disable back press for splash screen
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_spalish_screen);

        try {
            ImageView imageView = findViewById(R.id.iv_image);

            String existingFlag = getIntent().getStringExtra("IsExist");
            int imageResId = (existingFlag != null) ?
                    R.drawable.lord_murugan1 :
                    R.drawable.ic_ganesh_edit;

            imageView.setImageResource(imageResId);

            // The extra is read again when the step fires; finish runs on both paths, after the
            // start when the extra is absent.
            splashHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getIntent().getStringExtra("IsExist") == null) {
                        Intent starterIntent = new Intent(SplashActivity.this, StarterActivity.class);
                        startActivity(starterIntent);
                    }
                    finish();
                }
            }, splashDelayMs);


            TextView appNameView = findViewById(R.id.tv_appName_v);
            TextView versionView = findViewById(R.id.tv_version);
            appNameView.setText(getString(R.string.display_app_name));
            versionView.setText("v9.1");

            TextView messageView = findViewById(R.id.tv_message);
            messageView.setText(getIntent().getStringExtra("IsExist") == null
                    ? "வளமும் நலமும் பெறுக"
                    : "வாழ்க வளமுடன்");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // A splash closed before its delay ends opens nothing; a recreated one posts its own.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
