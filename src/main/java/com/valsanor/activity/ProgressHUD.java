/*
 * Builds a title-less dialog in code, with a spinner followed by a message, shows it at once and
 * returns it so the caller can dismiss it when loading ends. The spinner is determinate or not as
 * the caller asks, and cancelable decides whether Back or an outside tap closes the dialog.
 */
package com.valsanor.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a page loads: a spinner beside its message.
 */
public class ProgressHUD extends Dialog {

	public ProgressHUD(Context context) {
		super(context);
	}

	public static ProgressHUD show(Context context, CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressHUD dialog = new ProgressHUD(context);
		// Must run before setContentView, since the platform refuses window features once content
		// has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(32, 32, 32, 32);
		ProgressBar spinner = new ProgressBar(context);
		spinner.setIndeterminate(indeterminate);
		layout.addView(spinner);
		TextView text = new TextView(context);
		text.setText(message);
		// The left padding alone separates the text from the spinner, since a LinearLayout lays
		// its children out horizontally by default.
		text.setPadding(32, 0, 0, 0);
		layout.addView(text);
		dialog.setContentView(layout);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
