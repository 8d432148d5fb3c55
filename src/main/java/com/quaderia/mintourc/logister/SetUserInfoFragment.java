/*
 * Last step of registration: gathers avatar, nickname and gender, and signs the new user in. The
 * avatar is a chain of activity results: AvatarSourceListener starts a camera or gallery request,
 * onActivityResult sends the image to ClipPictureActivity for cropping, and the crop result sets
 * the preview and the avatar URL in RegisterActivity.registerData. UserInfoSubmitListener
 * registers with that data, RegisterCallback calls login, and AutoLoginTask, EmLoginCallback and
 * LoginSuccessRunnable finish the sign-in, calling back into saveAccount.
 */
package com.quaderia.mintourc.logister;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.ui.ClipPictureActivity;
import com.quaderia.mintourc.ui.fragment.BaseFragment;
import com.quaderia.mintourc.util.ApiClient;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.util.CryptoUtil;
import com.quaderia.mintourc.util.FilePathUtil;
import com.quaderia.mintourc.util.NetworkClient;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.TitleBar;

public class SetUserInfoFragment extends BaseFragment {
    /**
     * Codes 1 and 2 must equal the literals AvatarSourceListener passes to startActivityForResult;
     * 3 is only used for the crop step started here.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    private final int cropRequestCode = 3;
    private CircleImageView avatarView;
    /**
     * Package-private so UserInfoSubmitListener can read the nickname and gender and call
     * apiClient directly.
     */
    EditText nicknameEdit;
    RadioGroup genderGroup;
    private TitleBar titleBar;
    private Button submitButton;
    ApiClient apiClient;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_user_info;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        apiClient = new ApiClient(getContext());
    }

    @Override
    protected void initView(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titlebar_set_info);
        titleBar.setTitleText("完善资料");
        titleBar.setLeftImage(R.drawable.back);
        titleBar.setLeftText("返回");

        avatarView = (CircleImageView) view.findViewById(R.id.iv_avatar);
        avatarView.setOnClickListener(new AvatarClickListener(this));

        nicknameEdit = (EditText) view.findViewById(R.id.et_nickname);
        genderGroup = (RadioGroup) view.findViewById(R.id.rg_gender);

        titleBar.setLeftButtonClickListener(new UserInfoBackListener(this));

        submitButton = (Button) view.findViewById(R.id.btn_submit_user_info);
        submitButton.setOnClickListener(new UserInfoSubmitListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == cameraRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Without an output URI, the camera result carries its image as a Bitmap in the
                // "data" extra, which is forwarded to the cropper. This only runs on RESULT_OK,
                // where intent is expected to be non-null.
                Bitmap bmpImg = (Bitmap) intent.getExtras().get("data");
                Intent imgCrop = new Intent(getActivity(), ClipPictureActivity.class);
                imgCrop.putExtra("bitmap", bmpImg);
                imgCrop.putExtra("info", 2);
                startActivityForResult(imgCrop, cropRequestCode);
            }
        } else if (requestCode == galleryRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                Uri uri = intent.getData();
                // The gallery returns a content URI, and FilePathUtil converts it because the
                // cropper takes a file path in the "path" extra.
                String path = FilePathUtil.getPathFromUri(getActivity(), uri);
                Intent imgCrop = new Intent(getActivity(), ClipPictureActivity.class);
                imgCrop.putExtra("path", path);
                imgCrop.putExtra("info", 2);
                startActivityForResult(imgCrop, cropRequestCode);
            }
        } else if (requestCode == cropRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The crop result gives two paths: local_path, used to load the cached preview,
                // and net_path, saved as the avatar URL that UserInfoSubmitListener requires to be
                // non-empty.
                String localPath = intent.getStringExtra("local_path");
                Bitmap croppedAvatar = BitmapUtil.loadCachedBitmap("avatar", localPath);
                ((RegisterActivity) getActivity()).registerData.setAvatarUrl(intent.getStringExtra("net_path"));
                // The avatar URL is saved even when the cached bitmap fails to load; in that case
                // only the preview update is skipped.
                if (croppedAvatar != null) {
                    avatarView.setImageBitmap(croppedAvatar);
                }
            }
        }
    }

    /**
     * Writes to the private "Account" preferences, storing the username under the "Email" key.
     * commit writes synchronously and returns when the write is done.
     */
    final void saveAccount(String username, String password) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("Account", Context.MODE_PRIVATE).edit();
        editor.putString("Email", username);
        editor.putString("Password", password);
        editor.commit();
    }

    /**
     * Signs in with the account and password just registered, sending the password as
     * CryptoUtil.md5 of the stored value. The dialog cannot be cancelled, so it stays until
     * AutoLoginTask or EmLoginCallback dismisses it.
     */
    final void login() {
        final RegisterData registerInfo = ((RegisterActivity) getActivity()).registerData;
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage("正在登陆...");
        progressDialog.show();
        apiClient.login(registerInfo.getAccount(),
                CryptoUtil.md5(registerInfo.getPassword()),
                NetworkClient.pushToken,
                new AutoLoginTask(this, progressDialog, registerInfo));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (apiClient != null) {
            apiClient.cancelAll();
        }
    }
}
