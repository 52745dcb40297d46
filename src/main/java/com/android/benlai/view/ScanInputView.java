/*
 * Combines a text field with its own on-screen digit keypad, for typing in a scanned code by hand.
 * Each key tap rebuilds the text from the field's current contents, adds or removes a character,
 * writes it back, and moves the caret to the end. Touches on the field are handled while its input
 * type is briefly TYPE_NULL. Close and done taps go to optional listeners, and the done listener
 * receives the whole text. The host can show or clear an error line and enable the done key as its
 * checks require.
 */
package com.android.benlai.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/********************************************************************
 * 自定义扫码或输入的组合
 *
 *******************************************************************/
@NBSInstrumented
public class ScanInputView extends LinearLayout implements View.OnClickListener {

    private EditText inputEdit;
    private ImageView closeButton;
    private TextView errorText;
    private TextView doneButton;
    private ImageView clearButton;
    private OnInputCloseListener closeListener;
    private OnInputDoneListener doneListener;

    public ScanInputView(Context context) {
        this(context, null);
    }

    public ScanInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the keypad layout into this view, so initViews can look up every key by id.
     */
    public ScanInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_input_scan, this);
        initViews();
    }

    private void initViews() {
        inputEdit = (EditText) findViewById(R.id.et_input_scan);
        closeButton = (ImageView) findViewById(R.id.iv_scan_input_close);
        errorText = (TextView) findViewById(R.id.tv_scan_input_error);

        findViewById(R.id.tv_key_0).setOnClickListener(this);
        findViewById(R.id.tv_key_1).setOnClickListener(this);
        findViewById(R.id.tv_key_2).setOnClickListener(this);
        findViewById(R.id.tv_key_3).setOnClickListener(this);
        findViewById(R.id.tv_key_4).setOnClickListener(this);
        findViewById(R.id.tv_key_5).setOnClickListener(this);
        findViewById(R.id.tv_key_6).setOnClickListener(this);
        findViewById(R.id.tv_key_7).setOnClickListener(this);
        findViewById(R.id.tv_key_8).setOnClickListener(this);
        findViewById(R.id.tv_key_9).setOnClickListener(this);
        findViewById(R.id.fl_key_del).setOnClickListener(this);
        doneButton = (TextView) findViewById(R.id.tv_key_sure);
        doneButton.setOnClickListener(this);
        clearButton = (ImageView) findViewById(R.id.iv_scan_input_clear);
        clearButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // The field handles the touch while its input type is TYPE_NULL and then gets its real
        // type back. TYPE_NULL keeps the system keyboard from treating the field as text input, so
        // the digit keys remain the only way to enter text. Returning true stops the default
        // handling from running the event a second time.
        inputEdit.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inputType = inputEdit.getInputType();
                inputEdit.setInputType(InputType.TYPE_NULL);
                inputEdit.onTouchEvent(event);
                inputEdit.setInputType(inputType);
                return true;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text made only of whitespace counts as empty, so the clear button stays hidden
                // for it.
                if (s != null && s.toString().trim().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A copy of the field's text that the digit and delete cases edit and write back; the
        // other cases ignore it.
        StringBuilder sb = new StringBuilder(inputEdit.getText());
        switch (v.getId()) {
            case R.id.iv_scan_input_close:
                if (closeListener != null) {
                    closeListener.onClose();
                }
                break;
            case R.id.iv_scan_input_clear:
                // Clearing the text fires the text watcher, which hides the clear button.
                inputEdit.setText("");
                break;
            case R.id.tv_key_1:
                appendKey(sb, "1");
                break;
            case R.id.tv_key_2:
                appendKey(sb, "2");
                break;
            case R.id.tv_key_3:
                appendKey(sb, "3");
                break;
            case R.id.tv_key_4:
                appendKey(sb, "4");
                break;
            case R.id.tv_key_5:
                appendKey(sb, "5");
                break;
            case R.id.tv_key_6:
                appendKey(sb, "6");
                break;
            case R.id.tv_key_7:
                appendKey(sb, "7");
                break;
            case R.id.tv_key_8:
                appendKey(sb, "8");
                break;
            case R.id.tv_key_9:
                appendKey(sb, "9");
                break;
            case R.id.tv_key_0:
                appendKey(sb, "0");
                break;
            case R.id.fl_key_del:
                // Deletes the final character wherever the caret sits, then puts the caret back at
                // the end; on empty text nothing happens.
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                    inputEdit.setText(sb.toString());
                    inputEdit.setSelection(inputEdit.getText().length());
                }
                break;
            case R.id.tv_key_sure:
                if (doneListener != null) {
                    // The done listener receives the field text as it is, with no trimming or
                    // length check.
                    doneListener.onDone(inputEdit.getText().toString());
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void appendKey(StringBuilder sb, String key) {
        // A key is accepted only while the text has fewer than 18 characters, so at most 18 fit:
        // at length 17 the digit is added, and at length 18 it is dropped.
        if (sb != null && sb.length() < 18) {
            sb.append(key);
            inputEdit.setText(sb.toString());
            // Moving the caret to the end after setText keeps it after the newest digit.
            inputEdit.setSelection(inputEdit.getText().length());
        }
    }

    public void showError(String error) {
        errorText.setText(error);
        errorText.setVisibility(VISIBLE);
    }

    public void hideError() {
        // INVISIBLE keeps the error line's space, so the layout does not shift when an error
        // appears later.
        errorText.setVisibility(INVISIBLE);
    }

    public void setInputScanCloseListener(OnInputCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setInputScanDoneListener(OnInputDoneListener doneListener) {
        this.doneListener = doneListener;
    }

    /**
     * 输入键盘关闭回调
     */
    public interface OnInputCloseListener {
        void onClose();
    }

    /**
     * 输入完成回调
     */
    public interface OnInputDoneListener {
        void onDone(String value);
    }

    public void setDoneEnable(boolean enable) {
        doneButton.setEnabled(enable);
    }
}
