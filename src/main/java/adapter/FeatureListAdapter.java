/*
 * Lists menu entries with a title and icon and, on a tap, routes by the entry's title. One entry
 * goes straight to WebViewActivity; others go through one of three input dialogs that then open
 * WebViewActivity. Each launch sends a title, a text file name and a sub-title. The
 * birth-weekday/month, birth-date and compound-number routes also send a position computed as 2n-1
 * from a 1-based choice n. The date dialog keeps its three fields in adapter fields shared with
 * dateWatcher, so the watcher acts on the most recently built date dialog. Dialog setup and
 * binding run inside try blocks that print and swallow exceptions.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.timetable.CalendarHelper;
import model.MenuItem2;

import com.vaanavil.tamilcalendar.R;
import com.zenrira.calendar.functionalities.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class FeatureListAdapter extends RecyclerView.Adapter {
    ArrayList<MenuItem2> items;
    /**
     * Adapter-wide heading. Only the Numerology.txt route sends it as the title extra; the dialog
     * routes send the tapped item's own title instead.
     */
    String title;
    private Context context;

    public FeatureListAdapter(Context context, String title, ArrayList<MenuItem2> items) {
        this.context = context;
        this.title = title;
        this.items = items;

    }

    /**
     * Spinner dialog for two titles: the weekday title leads to Birthday benefits.txt, and any
     * other title fills the list from getMonths and leads to Birth month benefits.txt. Submit
     * refuses spinner index 0 in both cases.
     */
    private void showBirthdayPicker(final String title) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The cast requires the adapter to be built with an Activity. Otherwise a
            // ClassCastException is caught below and no dialog appears.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_birthday_day, null);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            // Back press cancels the dialog but a touch outside it does not, leaving the close
            // icon, back or a valid submit as the ways out.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
            CalendarHelper calendarHelper = CalendarHelper.getInstance();
            TextView tv_message = view.findViewById(R.id.tv_message);
            final Spinner spnDay = view.findViewById(R.id.spinner);
            List<String> choices = new ArrayList<>();
            if (title.equals("பிறந்த கிழமை பலன்கள்")) {
                choices.addAll(calendarHelper.getWeekdays());
                // Drops the first weekday entry and puts the prompt in its place, so position 0 is
                // the prompt and positions 1 onward are the remaining weekdays.
                choices.remove(0);
                choices.add(0, "பிறந்த கிழமையை தேர்வு செய்யவும்");
                tv_message.setText(context.getString(R.string.message_select_birth_day));
            } else {
                // The month list is used as getMonths returns it, so whatever sits at its index 0
                // is the entry submit refuses.
                choices.addAll(calendarHelper.getMonths());
                tv_message.setText(context.getString(R.string.message_select_birth_month));
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_dropdown_item1, choices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spnDay.setAdapter(adapter);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                }
            });
            view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Position 0 counts as no choice and only shows a toast.
                    if (spnDay.getSelectedItemPosition() != 0) {
                        alertDialog.dismiss();
                        String fileName = "";
                        int position;
                        if (title.equals("பிறந்த கிழமை பலன்கள்")) {
                            fileName = "Birthday benefits.txt";
                            // Spinner position p becomes 2(p-1)+1 = 2p-1, so p=3 gives 5. Both
                            // branches compute the same value and differ only in the file name.
                            position = spnDay.getSelectedItemPosition() - 1;
                            position = (position + position) + 1;
                        } else {
                            fileName = "Birth month benefits.txt";
                            position = spnDay.getSelectedItemPosition() - 1;
                            position = (position + position) + 1;
                        }


                        // sub_title is the spinner's visible text, so the opened page receives the
                        // chosen weekday or month as displayed.
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("title", title)
                                .putExtra("FileName", fileName)
                                .putExtra("sub_title", spnDay.getSelectedItem().toString())
                                .putExtra("position", position)

                        );
                    } else {
                        Toast.makeText(context,
                                title.equals("பிறந்த கிழமை பலன்கள்") ?
                                        "பிறந்த கிழமையை தேர்வு செய்யவும்" :
                                        "பிறந்த மாதத்தை தேர்வு செய்யவும்"
                            , Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One EditText serves two titles. The first-letter title takes a single character and opens
     * Benefits of first name writing.txt with it as sub_title, without a position. The birth-date
     * title takes up to two digits, checks them as a day from 1 to 31 and opens Date of birth
     * benefits.txt at position 2d-1.
     */
    private void showFirstLetterDialog(String title) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_first_letter_of_name, null);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
            final EditText editText = view.findViewById(R.id.et_name_first_letter);
            // The limit is 1 character for the first-letter title and 2 for any other, so a birth
            // date has at most two digits.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(
                    !title.equals("பெயர் முதல் எழுத்து பலன்கள்") ? 2 : 1
            )});


            TextView tv_message = view.findViewById(R.id.tv_message);
            if (title.equals("பெயர் முதல் எழுத்து பலன்கள்")) {
                tv_message.setText(context.getString(R.string.message_first_letter_of_name));
                // The caps flag only asks the keyboard for capitals; typed lowercase letters still
                // reach sub_title unchanged.
                editText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS | InputType.TYPE_CLASS_TEXT);
            } else {
                tv_message.setText(context.getString(R.string.message_birth_date));

                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                }
            });
            view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = "";
                    if (!editText.getText().toString().isEmpty()) {

                        if (title.equals("பிறந்த தேதி பலன்கள்")) {

                            // Day d becomes index d-1 and only 0..30 (days 1..31) passes. For
                            // example, "00" gives -1 and "32" gives 31; both are refused with a
                            // toast and the dialog stays open.
                            int position = Integer.parseInt(editText.getText().toString()) - 1;
                            if (position < 31 && position >= 0) {
                                alertDialog.dismiss();

                                Intent intent = new Intent(context, WebViewActivity.class)
                                        .putExtra("sub_title", editText.getText().toString());
                                // 2(d-1)+1 = 2d-1, so day 12 is sent as position 23.
                                position = (position + position) + 1;
                                intent.putExtra("position",
                                        position);
                                intent.putExtra("title",
                                        title)
                                        .putExtra("FileName", "Date of birth benefits.txt");
                                context.startActivity(intent);
                            } else {
                                Toast.makeText(context, msg = "பிறந்த தேதி 1 முதல் 31-க்குள் இருக்க வேண்டும்", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // Any title other than the birth-date title lands here, so the entry
                            // goes straight to the first-name file with no range check and no
                            // position.
                            alertDialog.dismiss();
                            Intent intent = new Intent(context, WebViewActivity.class)
                                    .putExtra("sub_title", editText.getText().toString());

                            intent.putExtra("title", title)
                                    .putExtra("FileName", "Benefits of first name writing.txt");
                            context.startActivity(intent);
                        }

                    } else {
                        msg = (title.equals("பெயர் முதல் எழுத்து பலன்கள்") ?
                                "உங்கள் பெயரின் ஆங்கில முதல் எழுத்தை உள்ளீடு செய்யவும்"
                                : context.getString(R.string.message_error_birth_date));
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads day, month and year from three fields, joins them as DDMMYYYY, and reduces the sum of
     * the digits to one digit n. It then opens Date of birth benefits.txt at position 2n-1, with n
     * as sub_title.
     */
    private void showDateDialog(final String title) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            View view = inflater.inflate(R.layout.alert_kuttu_yen, null);
            builder.setView(view);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv_title = view.findViewById(R.id.tv_title);
            tv_title.setText(title);
            // Stored in adapter fields, not locals, because dateWatcher compares the changed text
            // against them. Each new date dialog repoints them and adds dateWatcher to its own
            // fields.
            dayInput = view.findViewById(R.id.et_day);
            monthInput = view.findViewById(R.id.et_month);
            yearInput = view.findViewById(R.id.et_year);
            dayInput.addTextChangedListener(dateWatcher);
            monthInput.addTextChangedListener(dateWatcher);
            yearInput.addTextChangedListener(dateWatcher);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();

                }
            });
            view.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String msg = "";
                    if (!dayInput.getText().toString().isEmpty() &&
                            !monthInput.getText().toString().isEmpty() &&
                            !yearInput.getText().toString().isEmpty()) {
                        // Padding turns 5 into 05, so day 5, month 3 and year 1990 join as
                        // 05031990. The year is kept exactly as typed.
                        String day = (String.format("%02d", Integer.parseInt(dayInput.getText().toString())));
                        String month = (String.format("%02d", Integer.parseInt(monthInput.getText().toString())));
                        String year = yearInput.getText().toString();

                        String date = day + month + year;
                        // With a two-digit day and month, only a four-character year passes. For
                        // example, year 90 gives length 6 and the toast.
                        if (date.length() == 8) {
                            // The compound number is the digits' sum reduced to one digit; its
                            // section stands at 2n-1, as for the birth dates.
                            int number = 0;
                            // 05031990 sums to 27, which reduces to 2+7 = 9 and is sent with
                            // position 17. An all-zero date gives 0 and position -1.
                            for (char digit : date.toCharArray()) number += digit - '0';
                            while (number > 9) number = number / 10 + number % 10;
                            alertDialog.dismiss();
                            context.startActivity(new Intent(context, WebViewActivity.class)
                                    .putExtra("title", title)
                                    .putExtra("sub_title", String.valueOf(number))
                                    .putExtra("position", number + number - 1)
                                    .putExtra("FileName", "Date of birth benefits.txt"));
                        } else {
                            Toast.makeText(context, msg = "தேதியை சரியாக உள்ளீடு", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        msg = "தயவுசெய்து தேதியை உள்ளிடவும்";
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set by showDateDialog and read by dateWatcher and the date submit listener. They are null
     * until a date dialog has been built.
     */
    EditText dayInput;

    EditText monthInput;

    EditText yearInput;

    // Moves focus forward when a field is full and back when it is cleared
    private final TextWatcher dateWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fields are matched by identity (==) on their Editable rather than by equals, so two
            // fields holding the same text are still told apart.
            try {
                // Each field is found by comparing its Editable with the changed text. Typing two
                // digits moves focus forward, and clearing the month or year moves focus back.
                if (dayInput.getText() == s) {
                    if (dayInput.getText().toString().length() == 2) {
                        monthInput.requestFocus();
                    }

                } else if (monthInput.getText() == s) {
                    if (monthInput.getText().toString().length() == 2) {
                        yearInput.requestFocus();
                    } else if (monthInput.getText().toString().length() == 0) {
                        dayInput.requestFocus();
                    }

                } else if (yearInput.getText() == s) {

                    // The year is the last field and never moves focus forward; the day is the
                    // first and never moves back.
                    if (yearInput.getText().toString().length() == 0) {
                        monthInput.requestFocus();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((FeatureViewHolder) holder, position);
    }

    /**
     * A fresh click listener is set on every bind, so a recycled row always acts on the item
     * currently bound to it.
     */
    public void bindItem(FeatureViewHolder holder, int position) {
        try {
            final MenuItem2 item = items.get(position);
            holder.titleView.setText(item.getTitle());
            holder.iconView.setImageResource(item.getIcon());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String fileName = "";
                    // A String switch matches titles exactly. A title matching no case leaves
                    // fileName empty, so the tap does nothing.
                    switch (item.getTitle()) {
                        // Both titles share showFirstLetterDialog, which then branches on the
                        // title for input type, limit and target file.
                        case "பிறந்த தேதி பலன்கள்":
                        case "பெயர் முதல் எழுத்து பலன்கள்":
                            showFirstLetterDialog(item.getTitle());
                            break;
                        case "பிறந்த கிழமை பலன்கள்":

                        case "பிறந்த மாத பலன்கள்":
                            showBirthdayPicker(item.getTitle());
                            break;
                        // Only this case opens WebViewActivity directly, with the adapter's title
                        // as title, the item's title as sub_title and no position.
                        case "எண் கணிதம் என்றால் என்ன ?":
                            fileName = "Numerology.txt";
                            break;

                        case "கூட்டு எண் பலன்கள்":
                            showDateDialog(item.getTitle());
                            break;
                    }
                    if (!fileName.isEmpty()) {
                        context.startActivity(new Intent(context, WebViewActivity.class)
                                .putExtra("title", title)
                                .putExtra("FileName", fileName)
                                .putExtra("sub_title", item.getTitle())
                        );
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enkanitham, parent, false);
        return new FeatureViewHolder(view);
    }

    class FeatureViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView iconView;

        FeatureViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
        }
    }
}
