/*
 * Drives the forgotten-password flow end to end against BackendServer, once by phone and once by
 * email. Before each test, both accounts are added with their original passwords. Each test walks
 * through forgot(), reads the code the backend recorded for the account, and enters it with a new
 * password until the result toast appears. It then checks, through logIn(), that the old password
 * is refused and the new one closes LoginActivity with that account as the current user. Typing,
 * clicking and the password step come from RegisterTest's static helpers.
 */
package com.quaderia.mintourc;

import static com.quaderia.mintourc.RegisterTest.click;
import static com.quaderia.mintourc.RegisterTest.enterCode;
import static com.quaderia.mintourc.RegisterTest.setPassword;
import static com.quaderia.mintourc.RegisterTest.type;
import static org.junit.Assert.assertEquals;

import com.baidu.android.pushservice.PushManager;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.logister.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** A forgotten password: LoginFragment's "忘记密码？", by phone or by email, the code, then a new password. */
public class ResetPasswordTest extends AppTest {

    static final String PHONE = "13800138000";
    static final String EMAIL = "tourist@example.com";

    @Before
    public void accountAndPush() {
        // Accounts are added before every test, so each test starts from the original passwords.
        BackendServer.addAccount(PHONE, "secret1", "游客00", 1);
        BackendServer.addAccount(EMAIL, "secret2", "游客om", 2);
        PushManager.startWork(RuntimeEnvironment.getApplication(), 0, "key");
    }

    @Test
    public void resetsByPhoneThenOnlyTheNewPasswordLogsIn() throws Exception {
        LoginActivity login = forgot(0, PHONE);
        // Sending the code is asynchronous, and lastCode stays null until the backend has recorded
        // one, so the test waits for it.
        waitFor(() -> BackendServer.lastCode(PHONE) != null);
        enterCode(login, R.id.edit_phone_verify_code, BackendServer.lastCode(PHONE), R.id.button_phone_submit);
        setPassword(login, "newpass1");
        waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));

        // logIn clears earlier toasts first, so this failure text belongs to the attempt with the
        // old password.
        assertEquals("登陆失败", logIn(login, PHONE, "secret1"));
        // A successful login finishes the activity instead of showing a toast, so its returned
        // value is ignored and isFinishing is awaited.
        logIn(login, PHONE, "newpass1");
        waitFor(login::isFinishing);
        assertEquals(PHONE, MyApp.getInstance().getCurrentUser().getPhone());
    }

    @Test
    public void resetsByEmailAfterAWrongCode() throws Exception {
        LoginActivity login = forgot(1, EMAIL);
        // This path waits for the code field to appear and then reads the recorded code at once.
        waitFor(() -> login.findViewById(R.id.edit_verify_code) != null);
        String code = BackendServer.lastCode(EMAIL);
        // Builds a wrong code of the same length by dropping the first digit and appending 2 when
        // it was '1', or 1 otherwise; "123456" becomes "234562". The result can never equal the
        // real code, because equality would need every digit to match the appended one.
        enterCode(login, R.id.edit_verify_code, code.substring(1) + (code.charAt(0) == '1' ? 2 : 1),
                R.id.button_reset_password);
        setPassword(login, "newpass2");
        waitFor(() -> "重置失败".equals(ShadowToast.getTextOfLatestToast()));

        // Back returns to the code step, and the same code then succeeds, so a wrong attempt
        // leaves the recorded code usable.
        login.onBackPressed();
        enterCode(login, R.id.edit_verify_code, code, R.id.button_reset_password);
        setPassword(login, "newpass2");
        waitFor(() -> "重置成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("登陆失败", logIn(login, EMAIL, "secret2"));
        logIn(login, EMAIL, "newpass2");
        waitFor(login::isFinishing);
        assertEquals(EMAIL, MyApp.getInstance().getCurrentUser().getEmail());
    }

    /** The login screen, "忘记密码？", the way chosen (0 phone, 1 email), the account typed and sent. */
    private static LoginActivity forgot(int way, String account) {
        LoginActivity login = start(LoginActivity.class, intent(LoginActivity.class));
        click(login, R.id.textView_ForgotPassword);
        choose(way);
        // Both ways type the account into the same edit_phone field.
        type(login, R.id.edit_phone, account);
        click(login, R.id.button_send);
        return login;
    }

    /**
     * Returns the latest toast, or null when the activity finished without showing one; waiting on
     * either covers both success and failure.
     */
    private static String logIn(LoginActivity login, String account, String password) throws Exception {
        ShadowToast.reset();
        type(login, R.id.textView_Account, account);
        type(login, R.id.textView_Password, password);
        click(login, R.id.button_login);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null || login.isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }
}
