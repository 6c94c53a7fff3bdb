/*
 * Stand-in for com.yhxu.contact.SearchEditText (the contacts library, not served): the search box
 * of the contacts screen, a plain EditText.
 */
package com.yhxu.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SearchEditText extends EditText {
    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
