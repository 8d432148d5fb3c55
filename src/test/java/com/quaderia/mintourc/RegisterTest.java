/*
 * Drives registration from the login screen's title bar to the main screen: account entry and code
 * sending, the code check, a password, then nickname, gender and avatar. Push is bound before each
 * test so that submissions reach BackendServer. The helpers idle the main looper before each step
 * and assert that the target view is shown, so tapping a field on a page that is no longer
 * displayed fails at once. The avatar helper plays out the picker and the clip screen through
 * shadow results.
 */
package com.quaderia.mintourc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.logister.LoginActivity;
import com.quaderia.mintourc.logister.RegisterActivity;
import com.quaderia.mintourc.ui.ClipPictureActivity;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendServer;

/** Register from the login screen's "注册": the account, its code, a password, then nickname, gender and avatar. */
public class RegisterTest extends AppTest {

    static final String PHONE = "13700137000";
    static final String EMAIL = "newcomer@example.com";

    @Before
    public void pushBound() {
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
    }

    @Test
    public void registersByPhoneWithTheResentCodeThenLogsInAgain() throws Exception {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        RegisterActivity register = openRegister(login, PHONE);
        // After a successful send the label counts down from 59S, and the button stays disabled
        // while it runs.
        waitFor(() -> "重新发送(59S)".equals(sendCode(register).getText().toString()));
        assertFalse(sendCode(register).isEnabled());
        // A full 60 s of looper time ends the countdown and restores the plain label.
        advance(60000);
        assertEquals("重新发送", sendCode(register).getText().toString());
        // Remembered so the wait below can tell the resent code apart from it.
        String first = BackendServer.lastCode(PHONE);
        sendCode(register).performClick();
        waitFor(() -> !first.equals(BackendServer.lastCode(PHONE)));
        // Disabled again means the countdown restarted after the resend.
        waitFor(() -> !sendCode(register).isEnabled());

        // The latest code, not the first one, has to be accepted.
        enterCode(register, R.id.edit_phone_verify_code, BackendServer.lastCode(PHONE), R.id.button_phone_submit);
        setPassword(register, "secret9");
        pickAvatar(register);
        type(register, R.id.et_nickname, "新游客");
        // rd_female gives sex 2, checked below; the email test leaves gender alone and gets 1.
        click(register, R.id.rd_female);
        click(register, R.id.btn_submit_user_info);

        waitFor(register::isFinishing);
        User user = MyApp.getInstance().getCurrentUser();
        assertEquals(PHONE, user.getPhone());
        assertEquals("新游客", user.getNickname());
        assertEquals(2, user.getSex());
        // The URL is the assertion message, so a failure shows it; only the end of the path is
        // checked, so host and port may vary.
        assertTrue(user.getAvatarUrl(), user.getAvatarUrl().endsWith("/travelapp/images/upload_1.png"));
        assertEquals(MainActivity.class.getName(), startedFrom(register).getComponent().getClassName());
        // the login screen under it closes too
        shadowOf(login).receiveResult(register.getIntent(), shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());

        // on the login screen the saved account logs in as it stands
        MyApp.getInstance().setCurrentUser(null);
        // A fresh LoginActivity must prefill the saved account and password, since a bare tap on
        // login is expected to succeed.
        login = start(LoginActivity.class, intent(LoginActivity.class));
        click(login, R.id.button_login);
        waitFor(login::isFinishing);
        assertEquals(PHONE, MyApp.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void registersByEmailWithTheMailedCode() throws Exception {
        RegisterActivity register = openRegister(start(LoginActivity.class, intent(LoginActivity.class)), EMAIL);
        // The email page appears only after the send reply, so the test waits for its view.
        waitFor(() -> register.findViewById(R.id.textView_account) != null);
        assertEquals(EMAIL, text(register, R.id.textView_account));
        // The email path uses different ids: edit_verify_code and button_reset_password.
        enterCode(register, R.id.edit_verify_code, BackendServer.lastCode(EMAIL), R.id.button_reset_password);
        setPassword(register, "secret8");
        pickAvatar(register);
        type(register, R.id.et_nickname, "邮箱游客");
        click(register, R.id.btn_submit_user_info);

        waitFor(register::isFinishing);
        assertEquals(EMAIL, MyApp.getInstance().getCurrentUser().getEmail());
        // No gender was tapped, so the default of 1 stays.
        assertEquals(1, MyApp.getInstance().getCurrentUser().getSex());
    }

    @Test
    public void emptyNicknameWrongCodeAndTakenAccountAreRefused() throws Exception {
        BackendServer.addAccount(PHONE, "secret1", "老游客", 1);
        RegisterActivity register = openRegister(start(LoginActivity.class, intent(LoginActivity.class)), PHONE);
        waitFor(() -> BackendServer.lastCode(PHONE) != null);
        String code = BackendServer.lastCode(PHONE);
        // Drops the first digit and appends 1, or 2 if that digit was 1, so 1234 becomes 2342. The
        // result always has the same length and always differs, because the new last digit never
        // matches the old first digit.
        enterCode(register, R.id.edit_phone_verify_code, code.substring(1) + (code.charAt(0) == '1' ? 2 : 1),
                R.id.button_phone_submit);
        setPassword(register, "secret9");
        pickAvatar(register);
        click(register, R.id.btn_submit_user_info);
        // The nickname is checked locally, before any request goes out.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());

        type(register, R.id.et_nickname, "新游客");
        // The wrong code is reported only at the final submit, not on the code page.
        assertEquals("注册失败:验证码错误!", submitUserInfo(register));

        // back to the code, the right one this time
        register.onBackPressed();
        // Two backs lead from user info, through the password page, to the code page.
        register.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        enterCode(register, R.id.edit_phone_verify_code, code, R.id.button_phone_submit);
        setPassword(register, "secret9");
        type(register, R.id.et_nickname, "新游客");
        // With the right code, the server now refuses the taken account.
        assertEquals("注册失败:用户已存在!", submitUserInfo(register));
        assertFalse(register.isFinishing());
    }

    private static String submitUserInfo(Activity register) throws Exception {
        // Reset so the wait ends only on this submit's toast.
        ShadowToast.reset();
        click(register, R.id.btn_submit_user_info);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static RegisterActivity openRegister(LoginActivity login, String account) {
        ((TitleBar) login.findViewById(R.id.title_login)).getChildAt(1).performClick();
        RegisterActivity register = start(RegisterActivity.class, startedFrom(login));
        type(register, R.id.edit_phone, account);
        click(register, R.id.button_send);
        return register;
    }

    private static TextView sendCode(Activity activity) {
        return (TextView) activity.findViewById(R.id.textView_send_verify_code);
    }

    static void type(Activity activity, int id, String text) {
        // Idles first so that pending page switches finish before the view lookup.
        shadowOf(Looper.getMainLooper()).idle();
        EditText edit = (EditText) activity.findViewById(id);
        // isShown is false for fields on pages that are not currently displayed.
        assertTrue(edit.isShown());
        edit.setText(text);
    }

    /** A tap on what the user sees. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.findViewById(id).isShown());
        activity.findViewById(id).performClick();
    }

    static void enterCode(Activity activity, int input, String code, int next) {
        type(activity, input, code);
        click(activity, next);
    }

    static void setPassword(Activity activity, String password) {
        type(activity, R.id.et_password, password);
        type(activity, R.id.et_confirm, password);
        click(activity, R.id.btn_set_password);
        // Lets the page switch after the password step settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The avatar: "相册", a picture picked there, then clipped and uploaded by ClipPictureActivity. */
    private static void pickAvatar(RegisterActivity register) throws Exception {
        click(register, R.id.iv_avatar);
        // Position 1 is the avatar chooser's second item, the gallery.
        choose(1);
        File picture = File.createTempFile("picked", ".png");
        // A real 40×40 PNG file, so the clip screen has an image to decode.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery pick is answered with RESULT_OK and the file's URI.
        Intent pick = shadowOf(register).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Register then opens the clip screen, which runs for real, and its result is fed back to
        // register.
        Intent clipIntent = shadowOf(register).getNextStartedActivityForResult().intent;
        ClipPictureActivity clip = start(ClipPictureActivity.class, clipIntent);
        click(clip, R.id.clip_picture_confirm);
        waitFor(clip::isFinishing);
        shadowOf(register).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }
}
