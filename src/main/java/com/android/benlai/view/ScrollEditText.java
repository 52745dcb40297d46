/*
 * EditText for use inside a scrolling parent. For a mostly vertical drag it keeps the touch stream
 * so its own text scrolls; otherwise it lets the parent intercept. Releasing the finger always
 * restores the parent's interception.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class ScrollEditText extends EditText {
	float startX = 0, startY = 0, currentX, currentY;

	public ScrollEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScrollEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollEditText(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getRawX();
			startY = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_MOVE:
			// A start of 0 means no DOWN was recorded for this gesture, so the first MOVE becomes
			// the origin.
			if (startX == 0)
				startX = event.getRawX();
			if (startY == 0)
				startY = event.getRawY();

			currentX = event.getRawX();
			currentY = event.getRawY();
			// Vertical wins when vertical travel is larger: a start of (100, 200) and a current
			// point of (110, 260) give 10 < 60.
			if (Math.abs(startX - currentX) < Math.abs(startY - currentY)) {
				// Focus is dropped during a vertical drag, so the drag does not also act on the
				// text cursor or keyboard.
				if (hasFocus())
					clearFocus();
				getParent().requestDisallowInterceptTouchEvent(true);
				return super.dispatchTouchEvent(event);
			} else
				getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return super.dispatchTouchEvent(event);
	}

}
