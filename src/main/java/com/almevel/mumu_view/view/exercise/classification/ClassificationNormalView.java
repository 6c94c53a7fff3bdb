/*
 * A read-only vertical list with one row per choice: the option in bold, a colon, then the value,
 * all parsed as HTML.
 */
package com.almevel.mumu_view.view.exercise.classification;

import android.content.Context;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.almevel.mumuclass.lib_common.entity.ChoiceListBean;
import com.almevel.mumuclass.lib_common.entity.ResQuestionListBean;

/**
 * 分类题（只读）：每行一个类别和要归入的内容
 */
public class ClassificationNormalView extends LinearLayout {

    public ClassificationNormalView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public void setDatas(ResQuestionListBean bean) {
        // Clears old rows first, so calling setDatas again replaces the list instead of appending.
        // The bean must have a non-null choice list.
        removeAllViews();
        for (ChoiceListBean choice : bean.getChoiceList()) {
            TextView row = new TextView(getContext());
            // Option and value are joined into one HTML string, so markup in either is rendered.
            // For example, option A with value <i>x</i> shows a bold A, a colon and an italic x.
            row.setText(Html.fromHtml("<b>" + choice.getOption() + "</b>：" + choice.getValue()));
            addView(row);
        }
    }
}
