/*
 * Shows one horoscope forecast held in a RasipalanBean and lets the user share it as plain text or
 * ask the host activity to reload. newInstance stores the bean and a title string in the fragment
 * arguments. onCreateView reads them back, keeps the title in the title field and uses it to pick
 * which sections and whether the lucky card are shown. The share and refresh icons get their click
 * listeners there, so shareRasipalan only runs after onCreateView has set title. It reuses the
 * same title checks to choose which sections and which date pattern go into the shared text and
 * subject.
 */
package app.dayinfo;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.MainActivity;
import com.zenrira.calendar.functionalities.RasipalanViewActivity;

import java.text.SimpleDateFormat;

import model.RasipalanBean;

public class RasipalanFragment extends Fragment {
    /**
     * Forecast kind read from the arguments in onCreateView. shareRasipalan compares it against
     * the same fixed titles, so both methods must be kept in step when a title string changes.
     */
    String title;

    /**
     * The keys BEAN and title here must match the getSerializable and getString calls in
     * onCreateView. Storing the bean in the arguments means it is handed back to the fragment when
     * the system recreates it.
     */
    public static RasipalanFragment newInstance(RasipalanBean bean, String title) {
        RasipalanFragment fragment = new RasipalanFragment();
        Bundle args = new Bundle();
        args.putSerializable("BEAN", bean);
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The view argument is not used. The bean is the one captured when the listener was set in
     * onCreateView.
     */
    private void onShareClick(RasipalanBean rasipalanBean, View v){
        shareRasipalan(rasipalanBean);
    }

    /**
     * The cast requires this fragment to be shown inside RasipalanViewActivity; any other host
     * makes the click throw a ClassCastException.
     */
    private void onRefreshClick(View v){
        RasipalanViewActivity viewActivity = (RasipalanViewActivity) getActivity();
        viewActivity.checkAndLoad(true);
    }

    /**
     * Builds the share text in screen order: title, optional lucky values, main content, the three
     * sections, then sections 4 to 7 for longer periods. Each <br> is replaced with a newline so
     * HTML line breaks survive as plain text.
     */
    private void shareRasipalan(RasipalanBean rasipalanBean) {
        try {
            StringBuilder sb = new StringBuilder();
            // The subject starts as the title extra of the host activity's intent, which is
            // separate from the fragment's own title argument used in the checks below. Later
            // branches may append a formatted date to it.
            String subject = getActivity().getIntent().getStringExtra("title");
            sb.append(rasipalanBean.getTitle()).append("\n\n");

            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

            // Daily forecasts also share the lucky direction, number and colour
            if (title.equals("தினசரி ராசிபலன்") || title.equals("ராசி பலன்கள்")
                    || title.contains("இன்றைய (")  || title.contains("நாளைய (")) {
                sb.append("அதிர்ஷ்ட திசை : ").append(rasipalanBean.getLuckyDirection()).append("\n");
                sb.append("அதிர்ஷ்ட எண் : ").append(rasipalanBean.getLuckyNumber()).append("\n");
                sb.append("அதிர்ஷ்ட நிறம் : ").append(rasipalanBean.getLuckyColor()).append("\n\n");

                format = new SimpleDateFormat("dd-MM-yyyy");
                // Titles that already contain an opening parenthesis keep the intent title as the
                // subject. Other daily titles get the current day, in dd-MM-yyyy, appended in
                // parentheses.
                if (!title.contains("(")) {
                    subject = getActivity().getIntent().getStringExtra("title") + " (" + format.format(System.currentTimeMillis()) + ")";
                }
            }

            // Empty main content is skipped, so the section list is not preceded by three bare
            // newlines.
            if (!rasipalanBean.getContent().isEmpty()) {
                sb.append(rasipalanBean.getContent().replace("<br>", "\n")).append("\n\n\n");
            }
            // The three sections are appended for every title. The weekly title matches neither
            // the daily branch above nor the longer-period branches below, so a weekly share is
            // just title, content and these sections, with the subject left unchanged.
            sb.append(rasipalanBean.getNachtiram1()).append("\n\n");
            sb.append(rasipalanBean.getNachtiram1Content().replace("<br>", "\n")).append("\n\n");
            sb.append(rasipalanBean.getNachtiram2()).append("\n\n");
            sb.append(rasipalanBean.getNachtiram2Content().replace("<br>", "\n")).append("\n\n");
            sb.append(rasipalanBean.getNachtiram3()).append("\n\n");
            sb.append(rasipalanBean.getNachtiram3Content().replace("<br>", "\n")).append("\n\n");

            // The yearly title matches both this branch and the next one. A yearly share therefore
            // gets sections 4 and 5 here and 6 and 7 below. Its subject is first set with the
            // month-and-year pattern and then overwritten with the year-only pattern.
            if (title.equals("மாத ராசிபலன்") || title.equals("ஆண்டு ராசிபலன்")) {
                sb.append(rasipalanBean.getTitle4()).append("\n\n");
                sb.append(rasipalanBean.getContent4().replace("<br>", "\n")).append("\n\n");
                sb.append(rasipalanBean.getTitle5()).append("\n\n");
                sb.append(rasipalanBean.getContent5().replace("<br>", "\n")).append("\n\n");

                format = new SimpleDateFormat("MMMM-yyyy");
                subject = getActivity().getIntent().getStringExtra("title") + " (" + format.format(System.currentTimeMillis()) + ")";
            }

            // As on the screen, sections 6 and 7 are shared only when their title is present.
            if (title.equals("ஆண்டு ராசிபலன்")) {
                if (rasipalanBean.getTitle6() != null && !rasipalanBean.getTitle6().isEmpty()) {
                    sb.append(rasipalanBean.getTitle6()).append("\n\n");
                    sb.append(rasipalanBean.getContent6().replace("<br>", "\n")).append("\n\n");
                }
                if (rasipalanBean.getTitle7() != null && !rasipalanBean.getTitle7().isEmpty()) {
                    sb.append(rasipalanBean.getTitle7()).append("\n\n");
                    sb.append(rasipalanBean.getContent7().replace("<br>", "\n")).append("\n\n");
                }

                format = new SimpleDateFormat("yyyy");
                subject = getActivity().getIntent().getStringExtra("title") + " (" + format.format(System.currentTimeMillis()) + ")";
            }


            // The chooser lets the user pick the target app. The body ends with the app name and a
            // store link, built from the link resource followed by this package name.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
            shareIntent.putExtra(Intent.EXTRA_TEXT, sb + "\n\nSource :- " + getString(R.string.app_name) + "\n" + getString(R.string.play_store_link) + getActivity().getPackageName());
            startActivity(Intent.createChooser(shareIntent, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates the forecast layout, styles the seven section headers, then fills the views
     * according to title. Each branch sets only the views it uses, and the rest keep their layout
     * state; an unmatched title or a null bean leaves every view unfilled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_rasipalan_view, container, false);

        // All seven section headers take their background from MainActivity.headerColor and their
        // text color from the resource in MainActivity.defaultColorRes, both read when the view is
        // created.
        TextView tvNachtiram1 = root.findViewById(R.id.tv_nachtiram1);
        tvNachtiram1.setBackgroundColor(MainActivity.headerColor);
        tvNachtiram1.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));

        TextView tvNachtiram2 = root.findViewById(R.id.tv_nachtiram2);
        tvNachtiram2.setBackgroundColor(MainActivity.headerColor);
        tvNachtiram2.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));

        TextView tvNachtiram3 = root.findViewById(R.id.tv_nachtiram3);
        tvNachtiram3.setBackgroundColor(MainActivity.headerColor);
        tvNachtiram3.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));


        TextView tvTitle4 = root.findViewById(R.id.tv_title4);
        tvTitle4.setBackgroundColor(MainActivity.headerColor);
        tvTitle4.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));

        TextView tvTitle5 = root.findViewById(R.id.tv_title5);
        tvTitle5.setBackgroundColor(MainActivity.headerColor);
        tvTitle5.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));


        TextView tvTitle6 = root.findViewById(R.id.tv_title6);
        tvTitle6.setBackgroundColor(MainActivity.headerColor);
        tvTitle6.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));

        TextView tvTitle7 = root.findViewById(R.id.tv_title7);
        tvTitle7.setBackgroundColor(MainActivity.headerColor);
        tvTitle7.setTextColor(getActivity().getResources().getColor(MainActivity.defaultColorRes));


        TextView tvRasipalanTitle = root.findViewById(R.id.tv_rasipalan_title);
        TextView tvThisai = root.findViewById(R.id.tv_thisai);
        TextView tvYen = root.findViewById(R.id.tv_yen);
        TextView tvNiram = root.findViewById(R.id.tv_niram);
        TextView tvContent = root.findViewById(R.id.tv_content);

        TextView tvNachtiram1Content = root.findViewById(R.id.tv_nachtiram1_content);
        TextView tvNachtiram2Content = root.findViewById(R.id.tv_nachtiram2_content);
        TextView tvNachtiram3Content = root.findViewById(R.id.tv_nachtiram3_content);


        TextView tvContent4 = root.findViewById(R.id.tv_content4);
        TextView tvContent5 = root.findViewById(R.id.tv_content5);

        TextView tvContent6 = root.findViewById(R.id.tv_content6);
        TextView tvContent7 = root.findViewById(R.id.tv_content7);
        ImageView ivLogo = root.findViewById(R.id.iv_logo);

        LinearLayout llCard = root.findViewById(R.id.ll_card);

        // Both values come from the arguments written by newInstance.
        title = getArguments().getString("title");
        RasipalanBean bean = (RasipalanBean) getArguments().getSerializable("BEAN");
        if (bean != null) {
            // Daily forecasts show the lucky card; weekly, monthly and yearly ones show extra sections instead
            if (title.equals("தினசரி ராசிபலன்") || title.equals("ராசி பலன்கள்")
                    || title.contains("இன்றைய (")  || title.contains("நாளைய (")) {
                llCard.setVisibility(View.VISIBLE);
                ivLogo.setImageResource(bean.getImageRes());
                tvRasipalanTitle.setText(bean.getTitle());
                // Periods are stripped from the lucky direction, number and color shown on the
                // card, while the shared text keeps them unchanged.
                tvThisai.setText(bean.getLuckyDirection().replace(".", ""));
                tvYen.setText(bean.getLuckyNumber().replace(".", ""));
                tvNiram.setText(bean.getLuckyColor().replace(".", ""));
                // Daily content and section bodies are set as raw strings. The weekly and monthly
                // branches instead render the main content through Html.fromHtml and turn <br>
                // into newlines in the section bodies.
                tvContent.setText(bean.getContent());

                tvNachtiram1.setText(bean.getNachtiram1());
                tvNachtiram1Content.setText(bean.getNachtiram1Content());
                tvNachtiram2.setText(bean.getNachtiram2());
                tvNachtiram2Content.setText(bean.getNachtiram2Content());
                tvNachtiram3.setText(bean.getNachtiram3());
                tvNachtiram3Content.setText(bean.getNachtiram3Content());
            } else if (title.equals("வார ராசிபலன்")) {
                // Weekly forecasts hide the lucky card and never make the containers for sections
                // 4 to 7 visible, so those sections keep their layout visibility.
                llCard.setVisibility(View.GONE);
                ivLogo.setImageResource(bean.getImageRes());
                tvRasipalanTitle.setText(bean.getTitle());
                tvContent.setText(Html.fromHtml(bean.getContent()));
                tvNachtiram1.setText(bean.getNachtiram1());
                tvNachtiram1Content.setText(bean.getNachtiram1Content().replace("<br>", "\n"));
                tvNachtiram2.setText(bean.getNachtiram2());
                tvNachtiram2Content.setText(bean.getNachtiram2Content().replace("<br>", "\n"));
                tvNachtiram3.setText(bean.getNachtiram3());
                tvNachtiram3Content.setText(bean.getNachtiram3Content().replace("<br>", "\n"));
            } else if (title.equals("மாத ராசிபலன்")) {
                llCard.setVisibility(View.GONE);
                ivLogo.setImageResource(bean.getImageRes());
                tvRasipalanTitle.setText(bean.getTitle());
                tvContent.setText(Html.fromHtml(bean.getContent()));
                tvNachtiram1.setText(bean.getNachtiram1());
                tvNachtiram1Content.setText(bean.getNachtiram1Content().replace("<br>", "\n"));
                tvNachtiram2.setText(bean.getNachtiram2());
                tvNachtiram2Content.setText(bean.getNachtiram2Content().replace("<br>", "\n"));
                tvNachtiram3.setText(bean.getNachtiram3());
                tvNachtiram3Content.setText(bean.getNachtiram3Content().replace("<br>", "\n"));

                tvTitle4.setText(bean.getTitle4());
                tvContent4.setText(bean.getContent4().replace("<br>", "\n"));
                tvTitle5.setText(bean.getTitle5());
                tvContent5.setText(bean.getContent5().replace("<br>", "\n"));

                // Sections 4 and 5 sit in a container that only the monthly and yearly branches
                // make visible.
                root.findViewById(R.id.ll_root_4_5).setVisibility(View.VISIBLE);
            }   else if (title.equals("ஆண்டு ராசிபலன்")) {
                llCard.setVisibility(View.GONE);

                ivLogo.setImageResource(bean.getImageRes());
                tvRasipalanTitle.setText(bean.getTitle());
                // The yearly view hides the main content, but shareRasipalan still includes that
                // content whenever it is not empty.
                tvContent.setVisibility(View.GONE);
                tvNachtiram1.setText(bean.getNachtiram1());
                tvNachtiram1Content.setText(bean.getNachtiram1Content().replace("<br>", "\n"));
                tvNachtiram2.setText(bean.getNachtiram2());
                tvNachtiram2Content.setText(bean.getNachtiram2Content().replace("<br>", "\n"));
                tvNachtiram3.setText(bean.getNachtiram3());
                tvNachtiram3Content.setText(bean.getNachtiram3Content().replace("<br>", "\n"));

                tvTitle4.setText(bean.getTitle4());
                tvContent4.setText(bean.getContent4().replace("<br>", "\n"));
                tvTitle5.setText(bean.getTitle5());
                tvContent5.setText(bean.getContent5().replace("<br>", "\n"));

                // A null or empty title 6 or 7 hides both that header and its body, matching the
                // check used when sharing.
                if (bean.getTitle6() != null && !bean.getTitle6().isEmpty()) {
                    tvTitle6.setText(bean.getTitle6());
                    tvContent6.setText(bean.getContent6().replace("<br>", "\n"));
                } else {
                    tvTitle6.setVisibility(View.GONE);
                    tvContent6.setVisibility(View.GONE);
                }

                if (bean.getTitle7() != null && !bean.getTitle7().isEmpty()) {
                    tvTitle7.setText(bean.getTitle7());
                    tvContent7.setText(bean.getContent7().replace("<br>", "\n"));
                } else {
                    tvTitle7.setVisibility(View.GONE);
                    tvContent7.setVisibility(View.GONE);
                }

                // Only the yearly branch reveals the container for sections 6 and 7.
                root.findViewById(R.id.ll_root_4_5).setVisibility(View.VISIBLE);
                root.findViewById(R.id.ll_root_6_7).setVisibility(View.VISIBLE);
            }
        }

        // The lambda captures the bean read above, so sharing uses the same object shown on
        // screen, even when it is null.
        root.findViewById(R.id.iv_share).setOnClickListener(v-> onShareClick(bean, v));
        root.findViewById(R.id.iv_refresh).setOnClickListener(v-> onRefreshClick(v));
        return root;
    }

}
