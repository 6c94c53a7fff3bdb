/*
 * Keeps the raw HTML string in a public field next to the rendered spans, so callers can read back
 * the exact source last passed to setHtmlFromString.
 */
package com.almevel.mumuclass.lib_common.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 显示 HTML 文本
 */
public class HtmlTextView extends TextView {
    /** 当前显示的 HTML */
    public String text;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHtmlFromString(String html, boolean useLocalDrawables) {
        text = html;
        // Html.fromHtml turns the markup into styled spans, while text keeps the unchanged source.
        setText(Html.fromHtml(html));
    }
}
