/*
 * Stand-in for Umeng's feedback SDK (not served by any registry, and there is no feedback
 * server): a dialog with a text field and a send button. Empty text is refused and the dialog
 * stays; sent text is appended to the app's private file feedback.txt.
 */
package com.umeng.fb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.io.OutputStream;

public class UMFeedbackService {
	private static final String FEEDBACK_FILE = "feedback.txt";

	public static void openUmengFeedbackSDK(final Activity activity) {
		final EditText input = new EditText(activity);
		input.setHint("请输入您的意见或建议");
		final AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("意见反馈")
				.setView(input)
				.setPositiveButton("发送", null)
				.setNegativeButton("取消", null)
				.create();
		dialog.show();
		// Set after show so that an empty text can keep the dialog open.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() == 0) {
					Toast.makeText(activity, "反馈内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					OutputStream out = activity.openFileOutput(FEEDBACK_FILE, Context.MODE_APPEND);
					out.write((text + "\n").getBytes("UTF-8"));
					out.close();
				} catch (IOException e) {
					Toast.makeText(activity, "反馈保存失败", Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(activity, "反馈已发送，谢谢！", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
			}
		});
	}
}
