/*
 * Runs the login screen. It checks the account and password, makes sure a push token exists
 * (offering a retry dialog once), then calls ApiClient.login with the MD5 hash of the password and
 * the token, leaving the response to LoginTask. Saved credentials are loaded from the "Account"
 * preferences when the view is built and written back by saveAccount. It can also post a system
 * notification for each push message held in MyApp, and it offers password recovery by phone or
 * email through a list dialog.
 */
package com.quaderia.mintourc.logister;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.reciver.PushReciver;
import com.quaderia.mintourc.ui.StartServiceActivity;
import com.quaderia.mintourc.ui.fragment.BaseFragment;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.CouponQrUtils;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.DialogUtil;
import com.quaderia.mintourc.util.NetworkClient;
import com.quaderia.mintourc.widget.SimpleListDialog;
import com.quaderia.mintourc.widget.TitleBar;

import java.util.List;

public class LoginFragment extends BaseFragment implements View.OnClickListener {

    int retryCount;
    /**
     * Set from the activity intent's "Ordering" extra each time the view is built; it is false
     * when the extra is missing.
     */
    boolean fromOrdering; // 是否从订单流程进入登录
    private Button loginButton;
    private TextView forgotPasswordView;
    private EditText accountInput, passwordInput;
    private String password;
    private TitleBar titleBar;
    /**
     * Cleared the first time the token is found missing, so each fragment instance shows the push
     * retry dialog at most once.
     */
    private boolean pushRetryAllowed = true;
    private NotificationManager notificationManager;

    /**
     * The NotificationManager is fetched on first use and then kept for later messages.
     */
    private void showPushNotification(PushReciver.PushMessage pushMessage) {
        Context context = this.getActivity();
        if (this.notificationManager == null) {
            this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The schedule id serves as both the PendingIntent request code and the notification id.
        // For example, messages with ids 7 and 8 give two separate notifications, while a second
        // message with id 7 replaces the first and, through FLAG_UPDATE_CURRENT, updates its
        // extras. Passing the message as an extra requires PushMessage to be Parcelable or
        // Serializable.
        Intent intent = new Intent(context, StartServiceActivity.class);
        intent.putExtra("schedule_id", pushMessage.getSchedule_id());
        intent.putExtra("pushmessage", pushMessage);
        // 每条消息各用一个请求码和通知号，免得互相覆盖
        PendingIntent pendingIntent = PendingIntent.getActivity(context, pushMessage.getSchedule_id(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notifyBuilder = new NotificationCompat
                .Builder(context)
                .setAutoCancel(true)
                .setContentTitle("mintourc")
                .setContentText(pushMessage.getMessage_content())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.drawable.ic_stat_push)
                .setTicker("提示")
                .setContentIntent(pendingIntent);
        this.notificationManager.notify(pushMessage.getSchedule_id(), notifyBuilder.build());
    }

    /**
     * The account may be an email or a phone number despite the parameter name. Only the MD5 hash
     * is sent to the server, while LoginTask receives the raw password and the progress dialog.
     * The dialog cannot be cancelled, so it stays until it is dismissed in code.
     */
    private void loginWithCredentials(final String email, final String password) {
        ProgressDialog progressDialog;
        ApiClient apiClient = new ApiClient(getActivity());
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("登陆中...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        apiClient.login(email, CryptoUtil.md5(password), NetworkClient.pushToken, new LoginTask(this, progressDialog, email, password));
    }

    // 保存账号信息
    final void saveAccount(String email, String password, int passwordCount) {
        // restoreAccount runs the stored password through CryptoUtil.shiftBackward before showing
        // it, so the value written here must be in the form that method reverses. commit writes to
        // disk before returning.
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE).edit();
        editor.putString("Email", email);
        editor.putString("Password", password);
        editor.putInt("PasswordCount", passwordCount);
        editor.commit();
    }

    // 恢复账号信息
    private void restoreAccount() {
        // If nothing was saved, the email is null; setText(null) on an EditText shows empty text.
        SharedPreferences prefs = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE);
        String email = prefs.getString("Email", null);
        if (accountInput != null) {
            accountInput.setText(email);
        }
        String password = prefs.getString("Password", null);
        // passwordInput is not null-checked, which relies on restoreAccount being called only at
        // the end of initView, after both fields have been found.
        if (password != null) {
            this.password = CryptoUtil.shiftBackward(password);
            passwordInput.setText(this.password);
        }
    }

    private void showForgotPasswordDialog() {
        SimpleListDialog dialog = new SimpleListDialog(getActivity());
        dialog.addItem("通过手机找回").addItem("通过邮箱找回").show();
        dialog.setOnItemSelectListener( new LoginOptionListener(this));
    }

    /**
     * Each check shows a toast and returns without starting a request. An account must pass as an
     * email or as a mobile number, and a password must be non-empty after trimming and pass
     * isPassword.
     */
    final void attemptLogin() {
        retryCount = 0;
        String account = accountInput.getText().toString().trim();
        if (!CouponQrUtils.isEmail(account)
                && !CouponQrUtils.isMobile(account)) {
            // 检查输入内容是否正确
            showToast("请输入正确的账号");
            return;
        }
        password = passwordInput.getText().toString().trim();
        // 判断密码格式是否合法
        if (TextUtils.isEmpty(password) || !CouponQrUtils.isPassword(password)) {
            showToast("请输入有效的密码");
            return;
        }
        // With no token, the first attempt shows the retry dialog and stops. A later attempt sets
        // a fixed token and shows a notice whose confirm and cancel listeners decide what happens
        // next, so login is not started directly on this path.
        if (NetworkClient.pushToken == null || NetworkClient.pushToken.equals("")) {
            if (pushRetryAllowed) {
                // 只提示重试一次，下次走不用推送的登录
                pushRetryAllowed = false;
                DialogUtil.createDialog(this.getActivity(), "推送服务绑定失败，是否重试！", "是", "否",
                        new LoginRestartPushListener(this), new LoginDismissListener(this)).show();
                return;
            }
            NetworkClient.pushToken = "123";
            DialogUtil.createDialog(this.getActivity(), "mintour推送暂时不支持您的手机！",
                    "确定", "取消", new LoginConfirmListener(this), new LoginCancelListener(this)).show();

        } else {
            // This is the only path that starts login immediately: the account is valid, the
            // password is valid and a token is already present.
            loginWithCredentials(account, password);
        }
    }

    final void showPendingPushNotifications() {
        // The list is not emptied after the loop, so a second call posts the same messages again;
        // because the ids are the same, they replace the earlier notifications.
        List<PushReciver.PushMessage> msgs = MyApp.getInstance().getPushMessages();
        if (msgs != null) {
            for (PushReciver.PushMessage pushMessage : msgs) {
                showPushNotification(pushMessage);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {}

    @Override
    protected void initView(View view) {
        this.fromOrdering = this.getActivity().getIntent().getBooleanExtra("Ordering", false);
        this.loginButton = (Button) view.findViewById(R.id.button_login);
        this.loginButton.setOnClickListener(this);
        this.forgotPasswordView = (TextView) view.findViewById(R.id.textView_ForgotPassword);
        this.forgotPasswordView.setOnClickListener(this);
        this.titleBar = (TitleBar) view.findViewById(R.id.title_login);
        this.titleBar.setTitleText("登录");
        this.titleBar.setLeftText("取消");
        this.titleBar.setRightText("注册");
        this.titleBar.setLeftButtonClickListener(new LoginBackListener(this));
        this.titleBar.setRightButtonClickListener(new RegisterNavListener(this));
        this.accountInput = (EditText) view.findViewById(R.id.textView_Account);
        this.passwordInput = (EditText) view.findViewById(R.id.textView_Password);
        // Runs after accountInput and passwordInput are found, because restoreAccount writes into
        // both.
        this.restoreAccount();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a RESULT_OK result for request code 3 closes the activity; every other result is
        // ignored.
        if (resultCode != Activity.RESULT_OK || requestCode != 3) {
            return;
        }
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        if (v == this.loginButton) {
            attemptLogin();
        }
        if (v == this.forgotPasswordView) {
            showForgotPasswordDialog();
        }
    }

}
