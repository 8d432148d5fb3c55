/*
 * Exercises MyInfoActivity's three edits against BackendServer. Each edit starts the screen the
 * activity opened for its result, acts in it and passes the result back through shadowOf, because
 * Robolectric does not pass results between the activities it starts. changeAvatar runs the whole
 * avatar path: the source menu, a camera bitmap or a picked PNG file, the clip screen and the
 * upload. Native graphics mode gives bitmaps real pixels, which getPixel, compress and
 * decodeStream need. Each test reads the saved state back with relogin, proving the change reached
 * the server.
 */
package com.quaderia.mintourc.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.quaderia.mintourc.AppTest;
import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.ui.ClipPictureActivity;
import com.quaderia.mintourc.ui.MainActivity;
import com.quaderia.mintourc.ui.MyInfoActivity;
import com.quaderia.mintourc.ui.SettingEmailActivity;
import com.quaderia.mintourc.ui.SettingInfoActivity;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.widget.TitleBar;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import backend.BackendServer;

/** My info: the avatar picked, clipped and uploaded; the nickname; the email bound with a mailed code. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyInfoTest extends AppTest {

    /**
     * All tests here log in with this account, and relogin with it reads back what the server
     * kept.
     */
    static final String PHONE = "13900000015";
    static final String EMAIL = "tourist15@example.com";

    /**
     * A solid 640 by 480 picture, so every region the clip screen keeps has the same colour.
     */
    private static Bitmap picture(int color) {
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The avatar row, then "拍照" (item 0) or "从手机相册选择" (item 1, a PNG file picked), clipped and uploaded. */
    private static void changeAvatar(MyInfoActivity info, int item, int color) throws Exception {
        info.findViewById(R.id.my_info_avatar_item).performClick();
        choose(item);
        Intent source = shadowOf(info).getNextStartedActivityForResult().intent;
        if (item == 0) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, source.getAction());
            // A camera result without an output URI carries the bitmap in the data extra.
            shadowOf(info).receiveResult(source, Activity.RESULT_OK, new Intent().putExtra("data", picture(color)));
        } else {
            assertEquals(Intent.ACTION_PICK, source.getAction());
            File file = File.createTempFile("picked", ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the colour decoded later is exactly the one written here.
                picture(color).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(info).receiveResult(source, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        // Either source makes the activity start the clip screen for a result. Confirming there
        // finishes it, and its result goes back to the activity, which uploads the clipped
        // picture.
        Intent clipIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        ClipPictureActivity clip = start(ClipPictureActivity.class, clipIntent);
        clip.findViewById(R.id.clip_picture_confirm).performClick();
        waitFor(clip::isFinishing);
        shadowOf(info).receiveResult(clipIntent, shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
    }

    private static Bitmap shown(ImageView view) {
        // Returns null when the view shows no drawable, or one that is not a BitmapDrawable, so
        // the waitFor condition keeps polling instead of throwing.
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    /** The centre pixel: the clipped circle keeps the picked colour there. */
    private static int centre(Bitmap bitmap) {
        // For a 640 by 480 picture this is the pixel at 320, 240.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void twoAvatarsOneAfterTheOtherAreStoredCachedAndShown() throws Exception {
        User user = logIn(PHONE, "secret1");
        MainActivity main = start(MainActivity.class, intent(MainActivity.class));
        // The avatar click opens MyInfoActivity for a result. The intent is kept so that result
        // can be returned to the main screen at the end.
        main.findViewById(R.id.main_avatar_image).performClick();
        advance(300);
        Intent opened = shadowOf(main).getNextStartedActivityForResult().intent;
        MyInfoActivity info = start(MyInfoActivity.class, opened);
        ImageView avatar = (ImageView) info.findViewById(R.id.my_info_avatar_image);
        int[] colors = {0xff3366cc, 0xffcc6633};
        String[] urls = new String[2];
        for (int i = 0; i < 2; i++) {
            // 1 - i takes the album on the first pass and the camera on the second, so both
            // sources are covered, each with its own colour.
            changeAvatar(info, 1 - i, colors[i]);
            // The URL is read from the User object that logIn returned, so the upload must update
            // that object.
            urls[i] = user.getAvatarUrl();
            // The bitmap cached under the avatar key for this URL must be the clipped picture.
            assertEquals(colors[i], centre(BitmapUtil.loadCachedBitmap("avatar", urls[i])));
            // Copied into a local that is effectively final, so the lambda can use it.
            int color = colors[i];
            waitFor(() -> shown(avatar) != null && centre(shown(avatar)) == color);
        }
        // Each upload gets its own URL, so the second picture cannot be confused with the first
        // cached one.
        assertNotEquals(urls[0], urls[1]);

        info.onBackPressed();
        // Back leaves a result for the main screen, which then shows the latest avatar.
        shadowOf(main).receiveResult(opened, shadowOf(info).getResultCode(), null);
        assertEquals(colors[1], centre(shown((ImageView) main.findViewById(R.id.main_avatar_image))));
        assertEquals(urls[1], relogin(PHONE, "secret1").getAvatarUrl());
        // The server keeps the second URL and serves the second picture from it.
        assertEquals(colors[1], centre(BitmapFactory.decodeStream(new URL(urls[1]).openStream())));
    }

    @Test
    public void aPictureThatCannotBeReadClosesTheClipScreen() throws Exception {
        File notAPicture = File.createTempFile("avatar", ".jpg");
        try (FileOutputStream out = new FileOutputStream(notAPicture)) {
            // Text bytes under a .jpg name, so the file exists but does not decode as a picture.
            out.write("not a picture".getBytes("UTF-8"));
        }
        ClipPictureActivity clip = start(ClipPictureActivity.class,
                intent(ClipPictureActivity.class).putExtra("path", notAPicture.getPath()));
        // The clip screen finishes while starting when its path yields no picture.
        assertTrue(clip.isFinishing());
        assertEquals("图片读取失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoNicknameChangesAreSavedAndShownButNoEmptyOne() throws Exception {
        logIn(PHONE, "secret1");
        MyInfoActivity info = start(MyInfoActivity.class, intent(MyInfoActivity.class));
        // Two changes in a row check that the edit screen opens filled with the current nickname
        // and that the second value replaces the first.
        for (String nickname : new String[] {"小旅人", "老旅人"}) {
            info.findViewById(R.id.my_info_nickname_item).performClick();
            Intent edit = shadowOf(info).getNextStartedActivityForResult().intent;
            SettingInfoActivity setting = start(SettingInfoActivity.class, edit);
            assertEquals(text(info, R.id.my_info_nickname_text), text(setting, R.id.info_input));
            type(setting, R.id.info_input, nickname);
            ((TitleBar) setting.findViewById(R.id.title_bar)).getChildAt(1).performClick();
            waitFor(setting::isFinishing);
            shadowOf(info).receiveResult(edit, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
            assertEquals(nickname, text(info, R.id.my_info_nickname_text));
        }
        // Started directly with the nickname title, the screen is checked with an empty value: it
        // only toasts and stays open.
        SettingInfoActivity empty = start(SettingInfoActivity.class, intent(SettingInfoActivity.class).putExtra("title", "昵称"));
        type(empty, R.id.info_input, "");
        ((TitleBar) empty.findViewById(R.id.title_bar)).getChildAt(1).performClick();
        assertEquals("内容不能为空!", ShadowToast.getTextOfLatestToast());
        assertFalse(empty.isFinishing());
        // The server keeps the last accepted nickname, so the empty entry never reached it.
        assertEquals("老旅人", relogin(PHONE, "secret1").getNickname());
    }

    @Test
    public void anEmailIsBoundWithTheMailedCodeAfterAMalformedAddressAndAWrongCode() throws Exception {
        logIn(PHONE, "secret1");
        MyInfoActivity info = start(MyInfoActivity.class, intent(MyInfoActivity.class));
        assertEquals("未绑定", text(info, R.id.my_info_email_text));
        info.findViewById(R.id.my_info_email_item).performClick();
        Intent enter = shadowOf(info).getNextStartedActivityForResult().intent;
        SettingInfoActivity setting = start(SettingInfoActivity.class, enter);
        // An address without @ is refused before sending, and the server records no code for it.
        type(setting, R.id.info_input, "tourist15.example.com");
        setting.findViewById(R.id.send_code).performClick();
        assertEquals("请输入有效的邮箱地址", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.lastCode("tourist15.example.com"));
        type(setting, R.id.info_input, EMAIL);
        setting.findViewById(R.id.send_code).performClick();
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send makes the edit screen start the code screen for a result.
        Intent confirm = shadowOf(setting).getNextStartedActivityForResult().intent;
        SettingEmailActivity email = start(SettingEmailActivity.class, confirm);
        assertEquals(EMAIL, text(email, R.id.email_text));

        String code = BackendServer.lastCode(EMAIL);
        // Picks a code that always differs from the mailed one: 111111 when the mailed code is
        // 000000, otherwise 000000.
        type(email, R.id.email_input, code.equals("000000") ? "111111" : "000000");
        email.findViewById(R.id.confirm).performClick();
        waitFor(() -> "绑定失败:验证码错误!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(email.isFinishing());

        type(email, R.id.email_input, code);
        email.findViewById(R.id.confirm).performClick();
        waitFor(email::isFinishing);
        // Results travel back one screen at a time. The code screen's result finishes the edit
        // screen, whose own result updates the info screen.
        shadowOf(setting).receiveResult(confirm, shadowOf(email).getResultCode(), shadowOf(email).getResultIntent());
        assertTrue(setting.isFinishing());
        shadowOf(info).receiveResult(enter, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals(EMAIL, text(info, R.id.my_info_email_text));
        assertEquals(EMAIL, relogin(PHONE, "secret1").getEmail());
    }
}
