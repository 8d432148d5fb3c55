/*
 * Runs on the UI thread after the chat login succeeds. It loads chat groups and conversations,
 * saves the registered account with the password passed through CryptoUtil.shiftForward, then
 * opens MainActivity and finishes the registration activity.
 */
package com.quaderia.mintourc.logister;

import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.Logger;

class LoginSuccessRunnable implements Runnable {
    final EmLoginCallback parent;
    private final RegisterData registerInfo;

    LoginSuccessRunnable(EmLoginCallback parent, RegisterData registerInfo) {
        this.parent = parent;
        this.registerInfo = registerInfo;
    }

    @Override
    public void run() {
        Logger.debug("Splash", "登陆成功了");
        EMGroupManager.getInstance().loadAllGroups();
        EMChatManager.getInstance().loadAllConversations();
        // parent.parent.fragment reaches SetUserInfoFragment through EmLoginCallback and
        // AutoLoginTask. saveAccount commits the values to the "Account" preferences before the
        // activity is finished.
        parent.parent.fragment.saveAccount(registerInfo.getAccount(), CryptoUtil.shiftForward(registerInfo.getPassword()));
        Intent intent = new Intent(parent.parent.fragment.getActivity(), MainActivity.class);
        parent.parent.fragment.getActivity().startActivity(intent);
        parent.parent.fragment.getActivity().finish();
    }
}
