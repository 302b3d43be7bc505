/*
 * Shows a loading DialogFragment that holds only a message, built from dialog_loading. The message
 * and the outside-tap rule are fixed when onCreateView runs, so setHintMsg and setOnTouchOutside
 * must be called before the dialog is shown. getTextView exposes the message view so its text can
 * be changed while the dialog is up. It returns null until onCreateView has run.
 */
package com.xc.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

// 加载数据显示弹窗
public class LoadingDialog extends DialogFragment {

    private boolean onTouchOutside = false;
    private String hintMsg = "数据加载中...";

    private TextView textView = null;

    public void setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
    }

    /**
     * An empty message keeps the default text, and a null argument throws when isEmpty is called
     * on it.
     */
    public void setHintMsg(String hintMsg) {
        if (hintMsg.isEmpty()) {
            return;
        }
        this.hintMsg = hintMsg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(onTouchOutside);

        View view = inflater.inflate(R.layout.dialog_loading, container);
        textView = view.findViewById(R.id.tv_loading_dialog);
        textView.setText(hintMsg);

        return view;
    }

    public TextView getTextView() {
        return textView;
    }
}
