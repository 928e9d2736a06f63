/*
 * Shows a compass dial and a numeric heading from the device's orientation sensor. The activity
 * listens only between onResume and onPause. Each reading rounds the azimuth, writes it to the
 * text view and rotates the dial image the opposite way.
 */
package com.zenrira.calendar.tools;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.vaanavil.tamilcalendar.R;

import base.BaseActivity;

import app.timetable.ThemeHelper;

public class Compass extends BaseActivity implements SensorEventListener {

    private ImageView compassImage;
    private SensorManager sensorManager;

    /** * Rotation degree */
    private float rotation = 0f;
    TextView headingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            ThemeHelper.applyTheme(this);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_compass);
            compassImage = (ImageView)findViewById(R.id.imageViewCompass);
            headingText = (TextView)findViewById(R.id.tvHeading);
            sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops sensor updates while the activity is not in the foreground; onResume registers the
        // listener again at game rate.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        return;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            // values[0] is the azimuth in degrees. For example, 90.4 rounds to 90 and is displayed
            // as "Heading: 90.0 degrees".
            float azimuth = Math.round(event.values[0]);

            headingText.setText("Heading: " + Float.toString(azimuth) + " degrees");

            // Rotating by the negative azimuth turns the dial back so its north mark keeps
            // pointing north; at heading 90 the image turns -90 degrees.
            rotation = -azimuth;
            compassImage.setRotation(rotation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
