/*
 * Shows one named item. newInstance stores the given string under the "Title" argument.
 * onCreateView inflates fragment_content, sets the title view to that string and sets the text
 * view to the content CalendarFormatter returns for it.
 */
package app.dayinfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vaanavil.tamilcalendar.R;

import app.calendar.CalendarFormatter;

public class ContentFragment extends Fragment {

    public static ContentFragment newInstance(String data) {
        Bundle args = new Bundle();
        ContentFragment fragment = new ContentFragment();
        args.putString("Title", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_content, container, false);
        // The same string is both the lookup key and the heading. Each ",,," in the content
        // becomes a line break, so "a,,,b" shows as two lines. The content is set before the
        // title, so if the lookup throws, the catch leaves both views unset.
        try {
            // Text is bound only when getActivity() is non-null; otherwise the inflated layout is returned
            // empty.
            if(getActivity() != null){
                ((TextView) rootView.findViewById(R.id.textview))
                        .setText(CalendarFormatter.getInstance(getActivity()).getContent(getArguments().getString("Title")).replaceAll(",,,","\n"));
                ((TextView) rootView.findViewById(R.id.title)).setText(getArguments().getString("Title"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

}
