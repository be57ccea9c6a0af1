package com.caltavo.muse.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.caltavo.muse.R;
import com.caltavo.muse.baseActivity.BaseExerciseActivity;

import java.util.Objects;

/**
 * The dictionary pop-up of a tapped exercise word. The caller fills R.id.tv_defination with the
 * meaning; a tap outside closes it, and closing the pop-up lets the next word open one.
 */
public class DialogDesign {

    public Dialog viewClickListener(Context context, UnderlinedTextView word) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_dictionary_word);
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        tvTitle.setText(word.getText());
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> BaseExerciseActivity.isDictionaryDialog = false);
        dialog.show();
        return dialog;
    }
}
