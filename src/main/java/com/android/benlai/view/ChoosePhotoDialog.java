/*
 * Builds a dialog anchored to the bottom of the screen at full width, with album, camera and
 * cancel buttons, each wired to a listener the caller supplies. The caller opens and closes it
 * through showPopup and dismissPopup, and nothing here closes the dialog when a button is pressed.
 */
package com.android.benlai.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.android.benlai.O2O.R;

public class ChoosePhotoDialog {
	private Button albumButton, cameraButton,cancelButton;
	public Dialog dialog;

	public ChoosePhotoDialog(Context context,View.OnClickListener albumButtonClickListener,View.OnClickListener cameraButtonClickListener,View.OnClickListener cancelButtonClickListener) {
		init(context,albumButtonClickListener,cameraButtonClickListener,cancelButtonClickListener);
	}

	/**
	 * Calling this again builds a new dialog and replaces the field, so dismissing any earlier
	 * dialog is left to the caller.
	 */
	public void init(Context context,View.OnClickListener albumButtonClickListener,View.OnClickListener cameraButtonClickListener,View.OnClickListener cancelButtonClickListener) {
		View contentView = LayoutInflater.from(context).inflate(R.layout.popup_choose_photo, null);
		dialog = new Dialog(context, R.style.Theme_MyDialog);
		dialog.setContentView(contentView);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.Theme_Dialog_MyAnimation);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes so the dialog fills the screen width and its height wraps
		// the buttons.
		dialog.onWindowAttributesChanged(lp);
		// A tap outside closes the dialog without running the cancel button's listener.
		dialog.setCanceledOnTouchOutside(true);

		albumButton = (Button) contentView.findViewById(R.id.choose_album);
		cameraButton = (Button) contentView.findViewById(R.id.choose_cam);
		cancelButton = (Button) contentView.findViewById(R.id.choose_cancel);

		albumButton.setOnClickListener(albumButtonClickListener);
		cameraButton.setOnClickListener(cameraButtonClickListener);
		cancelButton.setOnClickListener(cancelButtonClickListener);
	}

	public void dismissPopup() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void showPopup() {
		if (dialog != null) {
			dialog.show();
		}
	}

}
