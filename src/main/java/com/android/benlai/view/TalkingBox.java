/*
 * Chat input bar that inflates an edit field and a send button. A text watcher keeps the latest
 * text, allows sending only when that text has a non-blank character, and turns the button green
 * or gray to match. Clicking send passes the stored text to the listener only when sending is
 * allowed.
 */
package com.android.benlai.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.android.benlai.O2O.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 对话框
 */
@NBSInstrumented
public class TalkingBox extends RelativeLayout implements OnClickListener {

	private EditText messageEdit;
	private Button sendButton;
	/**
	 * Latest text seen by the watcher; it stays null until the text first changes.
	 */
	private String megs;
	OnSendListener listener;
	TextWatcher textWatcher;
	Resources resources;
	boolean canSend = false;

	public TalkingBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_talkingbox, this);
		resources = context.getResources();
		messageEdit = (EditText) findViewById(R.id.talk_meg_edit);
		sendButton = (Button) findViewById(R.id.talk_send_btn);
		textWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateState(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// beforeTextChanged sees the old text and onTextChanged the new text. Because
				// onTextChanged runs last, the final state matches the new text: deleting the only
				// "a" first turns the button green, then gray.
				updateState(s);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			private void updateState(CharSequence s) {
				if (s != null && s.length() > 0) {
					setMegs(s.toString());
					// Trimming keeps text of only spaces, such as "   ", gray and unsendable.
					if (getMegs().trim().length() > 0) {
						canSend = true;
						sendButton.setTextColor(resources.getColor(R.color.bl_color_green));
					} else {
						canSend = false;
						sendButton.setTextColor(resources.getColor(R.color.bl_color_gray));
					}
				} else {
					setMegs("");
					canSend = false;
					sendButton.setTextColor(resources.getColor(R.color.bl_color_gray));
				}
			}
		};
		messageEdit.addTextChangedListener(textWatcher);
		sendButton.setOnClickListener(this);
	}

	public String getMegs() {
		return megs;
	}

	private void setMegs(String megs) {
		this.megs = megs;
	}

	/**
	 * 设置 填充消息
	 * 
	 */
	public void setMegEditText(String msg) {
		// setText fires the watcher, so text filled in here updates the stored message and the
		// button state like typed text does.
		messageEdit.setText(msg);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// All three checks must pass. The field is not cleared after sending, so the caller clears
		// it through setMegEditText if needed.
		if (v.getId() == R.id.talk_send_btn && (listener != null)&&canSend) {
			listener.onSend(getMegs());
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	public void setListener(OnSendListener listener) {
		this.listener = listener;
	}

	public interface OnSendListener {
		void onSend(String msgs);
	}

}
