/*
 * Returns a TextView's current text as a String with leading and trailing whitespace trimmed.
 */
package com.dorravo.utils;

import android.widget.TextView;

/**
 * 获取TextView的文本内容 并去空格
 */

public class TextViewUtils {

    public static final String getTextString(TextView view) {
        return view.getText().toString().trim();
    }


}
