/*
 * Formats and reads rupee amounts through one shared instance. applyPreferences must run first: it
 * reads the decimal place count and number format from the "Calendar" preferences and builds the
 * grouping formatter that formatAmount uses. Until then formatter is null and formatAmount falls
 * back to the raw double. readAmount turns an EditText into a double and treats partial input as
 * zero, and showInvalidInputWarning shows a dismissable alert.
 */
package app.timetable;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EmiHelper {
    private static EmiHelper instance = new EmiHelper();
    private DecimalFormat formatter;
    /**
     * Each applyPreferences call resets this to "."; only the "1.234.567,89" format changes it to
     * ",".
     */
    private String decimalSeparator = ".";
    private int decimalPlaces = 0;

    private EmiHelper() {
        //constructor to restrict new instance
    }

    public static EmiHelper getInstance() {
        return instance;
    }

    public String formatAmount(double pAmount) {
        // The cast truncates toward zero. The integer part is grouped on its own, and the fraction
        // digits are taken from the decimal text, not rounded.
        long withoutDec = (long) pAmount;
        try {
            Log.i("Debug", withoutDec + "Amount :" + pAmount);
            //split decimal part
            String dec = "";
            // Example: 1234567.5 has the plain text "1234567.5", so dec is "5"; with two places,
            // ("5"+"0000").substring(0, 2) gives "50". Extra digits are cut: 2.999 shows "99". A
            // whole number such as 3.0 has the plain text "3.0" and shows "00".
            if ((java.math.BigDecimal.valueOf(pAmount).toPlainString().contains(".")))
                dec = (java.math.BigDecimal.valueOf(pAmount).toPlainString()).substring((java.math.BigDecimal.valueOf(pAmount).toPlainString()).indexOf(".") + 1);

            if (decimalPlaces != 0)
                return "₹ " + formatter.format(withoutDec) + decimalSeparator + (dec + "0000").substring(0, decimalPlaces);
            else
                return "₹ " + formatter.format(withoutDec);
        } catch (Exception e) {
            // Reached when formatter is still null, or when decimalPlaces asks for more characters
            // than the padded digits hold, so substring throws.
            return "₹ " + pAmount;
        }
    }

    public void applyPreferences(Context pContext) {
        try {
            SharedPreferences prefs = pContext.getSharedPreferences("Calendar", Context.MODE_PRIVATE);
            // Parsed first, so a non-numeric value throws before anything else changes, and the
            // separator, place count and formatter all keep their previous values.
            decimalPlaces = Integer.parseInt(prefs.getString("DecimalPlace", "2"));
            String numberFormat = prefs.getString("NumberFormat", "Automatic");
            decimalSeparator = ".";
            // A format string that matches no case keeps the previous formatter.
            switch (numberFormat) {
                case "Automatic":
                    formatter = new DecimalFormat("#,##,###");
                    break;
                case "12,34,567.89":
                    formatter = new DecimalFormat("##,##,###");
                    break;
                case "1 234 567.89":
                    DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
                    symbols.setGroupingSeparator(' ');
                    formatter = new DecimalFormat("#,###,###", symbols);
                    break;
                case "1'234'567.89":
                    symbols = new DecimalFormatSymbols(Locale.getDefault());
                    symbols.setGroupingSeparator('\'');
                    formatter = new DecimalFormat("#,###,###", symbols);
                    break;
                case "1.234.567,89":
                    decimalSeparator = ",";
                    symbols = new DecimalFormatSymbols(Locale.getDefault());
                    symbols.setGroupingSeparator('.');
                    formatter = new DecimalFormat("#,###,###", symbols);
                    break;
                case "1,234,567.89":
                    formatter = new DecimalFormat("#,###,###");
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public double readAmount(EditText textView) {
        double readAmt = 0;
        try {
            String txt = textView.getText().toString();
            // Half-typed input, such as a lone point or minus sign, counts as zero instead of
            // reaching the parse.
            if (txt.equals(".") || txt.equals("-") || txt.isEmpty())
                return 0;
            readAmt = Double.parseDouble(textView.getText().toString());
        } catch (Exception e) {
            // not a number: keep 0
        }
        return readAmt;
    }

    public void showInvalidInputWarning(Context pContext) {
        try {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(pContext);
            builder.setTitle("Warning!!! ");
            builder.setMessage("Please Enter Valid Detail(s)");
            builder.setCancelable(true);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            android.app.AlertDialog alert = builder.create();
            alert.show();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
