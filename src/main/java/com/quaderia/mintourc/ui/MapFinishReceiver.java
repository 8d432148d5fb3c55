/*
 * Receiver for the end of a map session: it first stops the activity's timer task, then either
 * shows a dialog that leads to rating when the Finished extra is true, or finishes the activity.
 */
package com.quaderia.mintourc.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quaderia.mintourc.util.DialogUtil;

public class MapFinishReceiver extends
		BroadcastReceiver {
	final MapActivity activity;

	public MapFinishReceiver(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context,
			Intent intent) {
		MapActivity.timerHandler
				.removeCallbacks(MapActivity.timerTask);
		if (intent.getBooleanExtra(
				"Finished", false)) {
			Dialog serviceFinishedDialog = DialogUtil
					.createDialog(
							context,
							"提示",
							"对方已结束服务，请前往评分",
							"好的",
							new ServiceFinishDialogListener(
									this, context));
			// Not cancelable, so only the dialog's button and its listener close it.
			serviceFinishedDialog
					.setCancelable(false);
			serviceFinishedDialog.show();
		} else {

			activity.finish();
		}
	}
}
