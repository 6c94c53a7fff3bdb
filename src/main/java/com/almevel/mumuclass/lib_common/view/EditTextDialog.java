/*
 * Builds the whole dialog in the constructor. One EditText becomes its view, and the positive
 * button's listener reads that field at click time and passes it to result, so subclasses override
 * result to get what was typed.
 */
package com.almevel.mumuclass.lib_common.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;

/**
 * 输入框对话框：标题、带提示的输入框，inputType 为 2 时按密码输入；确定后把输入交给 result
 */
public class EditTextDialog extends AlertDialog {

    public EditTextDialog(Context context, String title, String hint, int inputType) {
        super(context);
        final EditText editText = new EditText(context);
        editText.setHint(hint);
        // Any inputType other than 2 gives plain visible text; for example, both 0 and 1 show the
        // characters.
        editText.setInputType(inputType == 2 ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD
                : InputType.TYPE_CLASS_TEXT);
        setTitle(title);
        setView(editText);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                result(editText.getText().toString());
            }
        });
    }

    /**
     * Empty here, so the typed text is dropped unless a subclass overrides it; the dialog still
     * closes, as AlertDialog buttons dismiss by default.
     */
    public void result(String text) {
    }
}
