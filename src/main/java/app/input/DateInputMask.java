/*
 * Reformats a date field on every edit: it strips all non-digits, caps the count at the mask's
 * length and inserts '/' before the third and fifth digits. The constructor registers the watcher,
 * so creating one is enough to attach it.
 */
package app.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Formats the digits typed into a date field as dd/MM/yyyy: a '/' after the day and the month,
 * at most eight digits.
 */
public class DateInputMask implements TextWatcher {
    private final EditText input;
    private final int digits;
    /**
     * Set while this method replaces the text itself, because that replace fires afterTextChanged
     * again; the early return stops the loop.
     */
    private boolean formatting;

    public DateInputMask(EditText input, String mask) {
        this.input = input;
        this.digits = mask.length();
        input.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (formatting) {
            return;
        }
        // Re-deriving from digits alone lets existing slashes and deletions reformat cleanly:
        // "1203" becomes "12/03", "12032024" becomes "12/03/2024".
        String typed = editable.toString().replaceAll("[^0-9]", "");
        if (typed.length() > digits) {
            typed = typed.substring(0, digits);
        }
        StringBuilder formatted = new StringBuilder();
        for (int i = 0; i < typed.length(); i++) {
            if (i == 2 || i == 4) {
                formatted.append('/');
            }
            formatted.append(typed.charAt(i));
        }
        formatting = true;
        editable.replace(0, editable.length(), formatted);
        // The cursor goes to the end, since inserted slashes shift earlier positions.
        input.setSelection(editable.length());
        formatting = false;
    }
}
