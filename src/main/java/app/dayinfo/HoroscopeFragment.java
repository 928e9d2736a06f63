/*
 * Shows one day's date and twelve per-sign forecasts. newInstance stores a serializable DailySheet
 * under "DayInfo", and onCreateView inflates fragment_horoscope and reads it back. Only when that
 * value is non-null does bindDayInfo write the date and spread the comma-separated forecast string
 * over twelve text views in a fixed order.
 */
package app.dayinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vaanavil.tamilcalendar.R;

import app.calendar.DailySheet;

public class HoroscopeFragment extends Fragment {

    public static HoroscopeFragment newInstance(DailySheet data) {
        Bundle args = new Bundle();
        HoroscopeFragment fragment = new HoroscopeFragment();
        args.putSerializable("DayInfo", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the views one at a time inside a single try, so a failure leaves every view before it
     * filled and every view after it empty.
     */
    private void bindDayInfo(View rootView, DailySheet dayInfo) {
        TextView textView;
        try {
            textView = rootView.findViewById(R.id.dateinenglish);
            textView.setText(dayInfo.getDate());

            // Part i goes to the i-th sign view, from mesam through meenam. With fewer than twelve
            // parts, the first missing index throws and is caught. String.split drops trailing
            // empty strings, so "a,b,," yields just two parts and only mesam and rishabam are set.
            String[] rasipalan = dayInfo.getRasipalan().split(",");
            textView = rootView.findViewById(R.id.mesam);
            textView.setText(rasipalan[0]);
            textView = rootView.findViewById(R.id.rishabam);
            textView.setText(rasipalan[1]);
            textView = rootView.findViewById(R.id.midhunam);
            textView.setText(rasipalan[2]);
            textView = rootView.findViewById(R.id.kadagam);
            textView.setText(rasipalan[3]);
            textView = rootView.findViewById(R.id.simmam);
            textView.setText(rasipalan[4]);
            textView = rootView.findViewById(R.id.kanni);
            textView.setText(rasipalan[5]);
            textView = rootView.findViewById(R.id.thulam);
            textView.setText(rasipalan[6]);
            textView = rootView.findViewById(R.id.viruchagam);
            textView.setText(rasipalan[7]);
            textView = rootView.findViewById(R.id.dhanusu);
            textView.setText(rasipalan[8]);
            textView = rootView.findViewById(R.id.magaram);
            textView.setText(rasipalan[9]);
            textView = rootView.findViewById(R.id.kumbam);
            textView.setText(rasipalan[10]);
            textView = rootView.findViewById(R.id.meenam);
            textView.setText(rasipalan[11]);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_horoscope, container, false);
        // A null value skips binding, and the layout is returned unfilled.
        DailySheet dayInfo = (DailySheet)getArguments().getSerializable("DayInfo");
        if(dayInfo != null){
            bindDayInfo(rootView, dayInfo);
        }
        return rootView;
    }

}
