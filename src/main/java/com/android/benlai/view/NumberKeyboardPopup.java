/*
 * Numeric keypad shown in a full-width popup. Key presses edit a StringBuffer, and after every
 * press the buffer is copied into the EditText. Digits append up to maxDigits, C removes the last
 * character, and the reduce/add keys step the whole number by one. The caller's listener goes on
 * the OK button, setInput seeds the value and limit, and getInputText reads the result. A touch
 * released above the keypad area dismisses the popup.
 */
package com.android.benlai.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.android.benlai.O2O.R;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("ViewConstructor")
public class NumberKeyboardPopup extends PopupWindow {
    private Context context = null;
    /**
     * Holds the third argument of setInput for callers to read.
     */
    public int selectedPosition;
    /**
     * Holds the value being edited; the EditText is rewritten from it after every key.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    /**
     * Default limit on the number of characters; setInput replaces it with its second argument.
     */
    private int maxDigits = 6;

    public NumberKeyboardPopup(Context context, View.OnClickListener onClickListener) {
        super(context);
        this.context = context;
        // createContentView assigns okButton, so it must run before the caller's listener is
        // attached.
        createContentView();
        okButton.setOnClickListener(onClickListener);
    }

    public String getInputText() {
        // Reads the EditText rather than the buffer; they match because each key press copies the
        // buffer over.
        return inputEditText.getText().toString();
    }

    private View keyboardView;
    private ImageView reduceButton;
    private ImageView addButton;
    private Button digit1Button;
    private Button digit2Button;
    private Button digit3Button;
    private Button digit4Button;
    private Button digit5Button;
    private Button digit6Button;
    private Button digit7Button;
    private Button digit8Button;
    private Button digit9Button;
    private Button digit0Button;
    private ImageView clearButton;
    private Button okButton;
    private EditText inputEditText;

    public View createContentView() {

        keyboardView = LayoutInflater.from(context).inflate(R.layout.popup_number_keyboard, null);
        this.setContentView(keyboardView);
        this.setWidth(LayoutParams.FILL_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true); // 获取焦点

        this.setAnimationStyle(R.style.popwin_anim_style);
        // Semi-transparent black background behind the keypad.
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

        // The root view spans the dimmed area too. A release above the top of keyboard_linear
        // dismisses, e.g. top 600 and y 300. Returning true consumes every touch on the root view.
        keyboardView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int height = keyboardView.findViewById(R.id.keyboard_linear).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        reduceButton = (ImageView) keyboardView.findViewById(R.id.digitkeypad_reduce);
        addButton = (ImageView) keyboardView.findViewById(R.id.digitkeypad_add);
        digit1Button = (Button) keyboardView.findViewById(R.id.digitkeypad_1);
        digit2Button = (Button) keyboardView.findViewById(R.id.digitkeypad_2);
        digit3Button = (Button) keyboardView.findViewById(R.id.digitkeypad_3);
        digit4Button = (Button) keyboardView.findViewById(R.id.digitkeypad_4);
        digit5Button = (Button) keyboardView.findViewById(R.id.digitkeypad_5);
        digit6Button = (Button) keyboardView.findViewById(R.id.digitkeypad_6);
        digit7Button = (Button) keyboardView.findViewById(R.id.digitkeypad_7);
        digit8Button = (Button) keyboardView.findViewById(R.id.digitkeypad_8);
        digit9Button = (Button) keyboardView.findViewById(R.id.digitkeypad_9);
        digit0Button = (Button) keyboardView.findViewById(R.id.digitkeypad_0);
        clearButton = (ImageView) keyboardView.findViewById(R.id.digitkeypad_c);
        okButton = (Button) keyboardView.findViewById(R.id.digitkeypad_ok);
        inputEditText = (EditText) keyboardView.findViewById(R.id.digitpadedittext);

        // One listener serves every key and dispatches on the view id; OK is left out because it
        // gets the caller's listener.
        NumberKeyClickListener clickListener = new NumberKeyClickListener();
        reduceButton.setOnClickListener(clickListener);
        addButton.setOnClickListener(clickListener);
        digit1Button.setOnClickListener(clickListener);
        digit2Button.setOnClickListener(clickListener);
        digit3Button.setOnClickListener(clickListener);
        digit4Button.setOnClickListener(clickListener);
        digit5Button.setOnClickListener(clickListener);
        digit6Button.setOnClickListener(clickListener);
        digit7Button.setOnClickListener(clickListener);
        digit8Button.setOnClickListener(clickListener);
        digit9Button.setOnClickListener(clickListener);
        digit0Button.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);

        return keyboardView;
    }

    /**
     * num must not be null, since trim is called on it. A value longer than maxLenth is kept as
     * is; digit keys then add nothing until C shortens it below the limit.
     */
    public void setInput(String num, int maxLenth, int maxDigit) {
        String origin = num.trim();
        inputBuffer = new StringBuffer(origin);
        maxDigits = maxLenth;
        inputEditText.setText(inputBuffer);
        inputEditText.setSelection(inputBuffer.length());
        selectedPosition = maxDigit;
    }

    @NBSInstrumented
    private class NumberKeyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
		/* 判断最大长度 */
            switch (v.getId()) {
                // Digits 1 to 9 append the button's text only while the length is below maxDigits.
                case R.id.digitkeypad_1:
                case R.id.digitkeypad_2:
                case R.id.digitkeypad_3:
                case R.id.digitkeypad_4:
                case R.id.digitkeypad_5:
                case R.id.digitkeypad_6:
                case R.id.digitkeypad_7:
                case R.id.digitkeypad_8:
                case R.id.digitkeypad_9:
                    if (inputBuffer.length() < maxDigits) {
                        inputBuffer.append(((Button) v).getText());
                    }
                    break;
                // The length check alone decides here, so 0 can be the first character, e.g.
                // building "05".
                case R.id.digitkeypad_0:
                    if (inputBuffer.length() < maxDigits && inputBuffer.length() >= 0)
                        inputBuffer.append(((Button) v).getText());
                    break;
                case R.id.digitkeypad_c:
                    if (inputBuffer.length() > 0)
                        inputBuffer.deleteCharAt(inputBuffer.length() - 1);
                    break;
                // Decrements only values that StringUtils.isNumeric accepts and never goes below
                // zero, so "0" stays "0". Parsing drops leading zeros: "007" becomes "6".
                case R.id.digitkeypad_reduce:
                    if (StringUtils.isNumeric(inputBuffer)) {
                        long i = Long.parseLong(inputBuffer.toString()) - 1;
                        if (i >= 0)
                            inputBuffer.replace(0, inputBuffer.length(), String.valueOf(i));
                    }
                    break;
                // The increment is kept only if its digit count still fits. Example: with
                // maxDigits 3, "999" + 1 = "1000" has 4 digits and is rejected.
                case R.id.digitkeypad_add:
                    if (StringUtils.isNumeric(inputBuffer)) {
                        long i = Long.parseLong(inputBuffer.toString()) + 1;
                        if (String.valueOf(i).length() <= maxDigits) {
                            inputBuffer.replace(0, inputBuffer.length(), String.valueOf(i));
                        }
                    }
                    break;
            }
            // Runs for every key, even when nothing changed, and puts the cursor at the end.
            inputEditText.setText(inputBuffer);
            inputEditText.setSelection(inputBuffer != null ? inputBuffer.length() : 0);
            NBSEventTraceEngine.onClickEventExit();
        }
    }

}
