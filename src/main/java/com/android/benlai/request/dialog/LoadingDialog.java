/*
 * A dialog that shows the dialog_progress layout over the screen without dimming it and that the
 * user cannot dismiss.
 */
package com.android.benlai.request.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.android.benlai.O2O.R;

/**
 * 操作缓冲对话框
 */
public class LoadingDialog extends Dialog {
	
	public LoadingDialog(Context context) {
		super(context, R.style.dialog);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_progress);
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// A dim amount of 0 leaves the content behind the dialog fully visible.
		lp.dimAmount = 0;
		window.setAttributes(lp);
		// Neither the back key nor a tap outside closes it, so the code that shows it must call
		// dismiss.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}
}
