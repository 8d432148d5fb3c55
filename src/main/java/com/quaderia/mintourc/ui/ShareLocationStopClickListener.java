/*
 * Asks for confirmation before stopping location sharing. The dialog's confirm button is
 * ShareLocationStopConfirmListener and its cancel button is ShareLocationCancelListener.
 */
package com.quaderia.mintourc.ui;

import android.view.View;

import com.quaderia.mintourc.util.DialogUtil;

class ShareLocationStopClickListener implements View.OnClickListener {
	final ShareLocationActivity activity;
	
	ShareLocationStopClickListener(ShareLocationActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtil.createDialog(activity.context, "提醒", "是否结束位置共享？", "结束共享", "取消", 
				new ShareLocationStopConfirmListener(this), 
				new ShareLocationCancelListener(this)).show();
	}
}
