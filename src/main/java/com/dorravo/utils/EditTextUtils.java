/*
 * Installs two filters on a password field. The first keeps only ASCII letters and digits from
 * each edit, and the second caps the text at 15 characters.
 */
package com.dorravo.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Password fields take only what a password may hold: letters and digits, at most 15.
 */
public class EditTextUtils {
    public static void forbidPassword(EditText editText) {
        InputFilter lettersAndDigits = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // c < 128 limits the check to ASCII, so letters such as 'é' and full-width
                    // digits are dropped.
                    if (c < 128 && Character.isLetterOrDigit(c)) kept.append(c);
                }
                // Returning null accepts the edit unchanged; otherwise the kept characters replace
                // it. For example, typing "ab-1" inserts "ab1".
                return kept.length() == end - start ? null : kept;
            }
        };
        // setFilters replaces any filters the field already had.
        editText.setFilters(new InputFilter[]{lettersAndDigits, new InputFilter.LengthFilter(15)});
    }
}
