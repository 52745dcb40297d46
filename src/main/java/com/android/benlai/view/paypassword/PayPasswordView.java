/*
 * Collects up to six digits into one StringBuilder and draws them as dots in a row of bordered
 * cells. Digits arrive by two paths: the InputConnection handed to the soft keyboard, and
 * onKeyDown for hardware keys. Both paths call addDigit and deleteDigit, which keep the length
 * between 0 and 6 and then call onPasswordChanged. That method repaints and passes the current
 * text to the listener. A tap focuses the view and asks the input method manager to show the
 * keyboard.
 */
package com.android.benlai.view.paypassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import com.android.benlai.util.DensityUtils;

/**
 * Six boxes for a digit password typed on the number keyboard; each typed digit shows as a dot.
 * The listener hears every change and, once six digits are in, the whole password.
 */
public class PayPasswordView extends View {

    private static final int PASSWORD_LENGTH = 6;

    /**
     * Both calls get back the view given to setPasswordListener.
     */
    public interface PasswordChangedListener {
        void onPasswordChanged(View view, String input);

        void onPasswordComplete(View view, String input);
    }

    /**
     * Holds only digits and never more than PASSWORD_LENGTH of them; its length is the number of
     * dots onDraw paints.
     */
    private StringBuilder password = new StringBuilder();
    /**
     * Passed back unchanged as the first argument of both listener calls; it is never checked and
     * may be null.
     */
    private View listenerView;
    private PasswordChangedListener listener;

    private Paint borderPaint;
    private Paint dotPaint;
    /**
     * Reused by every onDraw, so drawing the border allocates nothing.
     */
    private RectF rect = new RectF();

    public PayPasswordView(Context context) {
        super(context);
        init(context);
    }

    public PayPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayPasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Focus is needed so the keyboard has a view to attach to and key events reach onKeyDown.
        setFocusable(true);
        setFocusableInTouchMode(true);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(DensityUtils.dp2px(context, 1.0F));
        borderPaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * @param view     handed back in both calls, e.g. the message view beside the boxes
     * @param listener told of every change and of the complete password
     */
    public void setPasswordListener(View view, PasswordChangedListener listener) {
        this.listenerView = view;
        this.listener = listener;
    }

    /**
     * Without an exact height the boxes are square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            // For example, a width of 600 px gives a height of 100 px, so each of the six cells is
            // about 100 by 100.
            height = width / PASSWORD_LENGTH;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the whole border
        // inside the view.
        float half = borderPaint.getStrokeWidth() / 2;
        // Cells share the width left after the outer stroke. With a 3 px stroke and a 603 px
        // width, each cell is 100 px and the inner lines fall at 101.5, 201.5 and so on up to
        // 501.5.
        float cellWidth = (getWidth() - borderPaint.getStrokeWidth()) / PASSWORD_LENGTH;
        rect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawRect(rect, borderPaint);
        for (int i = 1; i < PASSWORD_LENGTH; i++) {
            float x = half + cellWidth * i;
            canvas.drawLine(x, half, x, getHeight() - half, borderPaint);
        }
        // The dot radius is an eighth of the shorter cell side; for example, cells of 100 by 80 px
        // give 10 px dots centred in each filled cell.
        float radius = Math.min(cellWidth, getHeight()) / 8;
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(half + cellWidth * i + cellWidth / 2, getHeight() / 2f, radius, dotPaint);
        }
    }

    /**
     * A tap brings up the number keyboard.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
        // Every touch is consumed so that ACTION_UP arrives here at all, since a view that refuses
        // ACTION_DOWN gets no further events of that gesture.
        return true;
    }

    @Override
    public boolean onCheckIsTextEditor() {
        // Marks the view as an editor so the input method manager will open an input connection to
        // it.
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Asks for a number pad whose input is masked as a password.
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        // Passing false means no Editable backs the connection; the password lives only in the
        // builder, so typed text and deletions reach it through the two overrides below.
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                // One commit can carry several characters; for example, a commit of 12a3 adds 1, 2
                // and 3 and drops the letter, and addDigit stops accepting at six.
                for (int i = 0; i < text.length(); i++) {
                    if (Character.isDigit(text.charAt(i))) {
                        addDigit(text.charAt(i));
                    }
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                // Any backward delete removes exactly one digit, whatever beforeLength is.
                if (beforeLength > 0) {
                    deleteDigit();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            // Key codes 0 to 9 are consecutive, so KEYCODE_7 maps to the character 7.
            addDigit((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteDigit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addDigit(char digit) {
        // Digits past the sixth are ignored and cause no repaint or callback.
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(digit);
        onPasswordChanged();
    }

    private void deleteDigit() {
        // Deleting from an empty password does nothing and reports nothing.
        if (password.length() == 0) {
            return;
        }
        password.deleteCharAt(password.length() - 1);
        onPasswordChanged();
    }

    private void onPasswordChanged() {
        // Repaints even without a listener, so the dots always match the builder.
        invalidate();
        if (listener == null) {
            return;
        }
        String input = password.toString();
        listener.onPasswordChanged(listenerView, input);
        // Fires each time the length becomes six; deleting the sixth digit and typing it again
        // reports completion a second time.
        if (input.length() == PASSWORD_LENGTH) {
            listener.onPasswordComplete(listenerView, input);
        }
    }
}
