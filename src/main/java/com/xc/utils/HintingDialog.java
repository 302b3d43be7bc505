/*
 * Shows a DialogFragment with a title and a message, plus either one button or a cancel/confirm
 * pair; isSingleDialog picks which. Callers set the flags, texts and listeners through the setters
 * before the dialog is shown, because onCreateView and initView read those fields only once, when
 * the view is built. Later setter calls do not change a dialog that is already on screen. The
 * chosen button layout is inflated from a ViewStub, and each button passes its click to the
 * matching listener. None of the click handlers dismisses the dialog.
 */
package com.xc.utils;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.TextView;

import com.xc.patrolpalmfarm.R;

// 自定义提示弹窗
public class HintingDialog extends DialogFragment {

    private TextView tvTitle = null;
    private TextView tvContent = null;
    private TextView tvCancelBtn = null;
    private TextView tvConfirmBtn = null;
    private TextView tvSingleBtn = null;

    private OnConfirmClickListener onConfirmClick = null;
    private OnCancelClickListener onCancelClick = null;
    private OnSingleClickListener onSingleClick = null;

    private boolean isSingleDialog = false;
    private boolean onTouchOutside = false;

    /**
     * These defaults stay in place when a setter is not called or is given an empty string.
     */
    private String hintTitle = "提示";
    /**
     * hintContent starts as null, so the content TextView is blank unless setHintContent receives
     * a non-empty string.
     */
    private String hintContent = null;
    private String confirmBtnText = "确定";
    private String cancelBtnText = "取消";

    public void setOnTouchOutside(boolean onTouchOutside) {
        this.onTouchOutside = onTouchOutside;
    }

    public void setSingleDialog(boolean singleDialog) {
        isSingleDialog = singleDialog;
    }

    /**
     * An empty string keeps the current title, and the argument must be non-null because isEmpty
     * is called on it. The same rule holds for setHintContent, setConfirmBtnText and
     * setCancelBtnText.
     */
    public void setHintTitle(String hintTitle) {
        if (hintTitle.isEmpty()) {
            return;
        }
        this.hintTitle = hintTitle;
    }

    public void setHintContent(String hintContent) {
        if (hintContent.isEmpty()) {
            return;
        }
        this.hintContent = hintContent;
    }

    public void setConfirmBtnText(String confirmBtnText) {
        if (confirmBtnText.isEmpty()) {
            return;
        }
        this.confirmBtnText = confirmBtnText;
    }

    public void setCancelBtnText(String cancelBtnText) {
        if (cancelBtnText.isEmpty()) {
            return;
        }
        this.cancelBtnText = cancelBtnText;
    }

    public interface OnConfirmClickListener {

        void onClick();
    }

    public void setOnConfirmClick(OnConfirmClickListener onConfirmClick) {
        this.onConfirmClick = onConfirmClick;
    }

    public interface OnCancelClickListener {

        void onClick();
    }

    public void setOnCancelClick(OnCancelClickListener onCancelClick) {
        this.onCancelClick = onCancelClick;
    }

    public interface OnSingleClickListener {

        void onClick();
    }

    public void setOnSingleClick(OnSingleClickListener onSingleClick) {
        this.onSingleClick = onSingleClick;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The transparent window background lets the layout's own shape act as the dialog's frame.
        // The no-title request has to come before the dialog's content is installed, and a
        // DialogFragment installs it after onCreateView returns.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Whether a tap outside closes the dialog is taken from onTouchOutside at the moment the
        // view is created.
        getDialog().setCanceledOnTouchOutside(onTouchOutside);

        View view = inflater.inflate(R.layout.dialog_hinting, container);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_hinting_dialog_title);
        tvContent = view.findViewById(R.id.tv_hinting_dialog_content);

        tvTitle.setText(hintTitle);
        tvContent.setText(hintContent);

        // Only one of the two ViewStubs is inflated. tvSingleBtn is set only in single mode, and
        // tvCancelBtn and tvConfirmBtn only in two-button mode; the other fields stay null.
        if (isSingleDialog) {
            ((ViewStub) view.findViewById(R.id.vs_hinting_dialog_single_btn)).inflate();
            // The single button keeps the text from its layout, because confirmBtnText is applied
            // only in the two-button branch.
            tvSingleBtn = view.findViewById(R.id.tv_hinting_dialog_single_btn_confirm);

            tvSingleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onSingleClick must be set whenever isSingleDialog is true, since it is
                    // called here without a null check.
                    onSingleClick.onClick();
                }
            });
        } else {
            ((ViewStub) view.findViewById(R.id.vs_hinting_dialog_normal_btn)).inflate();
            tvCancelBtn = view.findViewById(R.id.tv_hinting_dialog_normal_btn_cancel);
            tvConfirmBtn = view.findViewById(R.id.tv_hinting_dialog_normal_btn_confirm);

            tvConfirmBtn.setText(confirmBtnText);
            tvCancelBtn.setText(cancelBtnText);

            tvCancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCancelClick.onClick();
                }
            });

            tvConfirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onConfirmClick.onClick();
                }
            });
        }
    }
}
