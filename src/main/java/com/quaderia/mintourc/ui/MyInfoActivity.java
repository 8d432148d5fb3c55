/*
 * Profile screen showing the current user's avatar, nickname, gender, phone and email. Taps start
 * child screens for a result, and onActivityResult refreshes the views from the shared User
 * object. The avatar path runs from showAvatarDialog through a camera or gallery pick, then to
 * ClipPictureActivity under requestCrop, and ends by reloading the avatar. Request codes are 0 for
 * email, 2 for nickname, 5 for gallery, 6 for camera and 7 for crop.
 */
package com.quaderia.mintourc.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.bean.User;
import com.quaderia.mintourc.config.MyApp;
import com.quaderia.mintourc.util.BitmapUtil;
import com.quaderia.mintourc.util.FilePathUtil;
import com.quaderia.mintourc.widget.CircleImageView;
import com.quaderia.mintourc.widget.SimpleListDialog;
import com.quaderia.mintourc.widget.TitleBar;

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

	private final int requestCrop		=7;
	private FrameLayout avatarItem;
	private FrameLayout nicknameItem;
	private FrameLayout emailItem;
	private TextView nicknameText;
	private TextView emailText;
	private TextView genderText;
	private TextView phoneText;
	private User user					=MyApp.getInstance().getCurrentUser();
	CircleImageView avatarImage;
	private final int requestNickname	=2;
	private final int requestGallery	=5;
	private final int requestCamera		=6;
	
	private void showAvatarDialog(){
		
		SimpleListDialog avatarDialog = new SimpleListDialog(context);
		avatarDialog.addItem("拍照");
		avatarDialog.addItem("从手机相册选择");
		avatarDialog.show();
		// The pick listener is attached after show(), so the dialog is already visible when it
		// gets its handler.
		avatarDialog.setOnItemSelectListener(new MyInfoPhotoPickListener(this));
	}
	
	/**
	 * Loads the user's avatar through BitmapUtil under the "avatar" key; MyInfoAvatarCallback
	 * receives the bitmap.
	 */
	private void uploadAvatar(){
		BitmapUtil.loadBitmap(context, user.getAvatar(), "avatar", new MyInfoAvatarCallback(this));
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.activity_my_info;
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		
	}

	@Override
	public void initViews() {
		// Without a user, nothing below can run, so the screen closes at once.
		if(user == null){
			showToast("获取个人信息失败，请重新登陆");
			finish();
			return;
		}
		nicknameText = (TextView)findViewById(R.id.my_info_nickname_text);
		nicknameText.setText(user.getNickname());
		
		genderText = (TextView)findViewById(R.id.my_info_gender_item_text);
		// Only sex 1 shows 男; any other value, such as 0 or 2, shows 女.
		genderText.setText(user.getSex() == 1?"男":"女");
		
		avatarItem = (FrameLayout) findViewById(R.id.my_info_avatar_item);
		nicknameItem = (FrameLayout) findViewById(R.id.my_info_nickname_item);
		emailItem = (FrameLayout) findViewById(R.id.my_info_email_item);
		emailText = (TextView) findViewById(R.id.my_info_email_text);
		phoneText = (TextView) findViewById(R.id.my_info_phone_text);
		avatarImage = (CircleImageView) findViewById(R.id.my_info_avatar_image);
		
		uploadAvatar();
		
		// Treats null, empty and the literal text "null" alike as unbound.
		if(user.getPhone()!=null && !user.getPhone().equals("") && !user.getPhone().equals("null"))
			phoneText.setText(user.getPhone());
		else
			phoneText.setText("未绑定");
		
		if(user.getEmail()!=null && !user.getEmail().equals("") && !user.getEmail().equals("null"))
			emailText.setText(user.getEmail());
		else{
			emailText.setText("未绑定");
			// The email row is clickable only while no email is bound.
			emailItem.setOnClickListener(this);
		}
		
		avatarItem.setOnClickListener(this);
		nicknameItem.setOnClickListener(this);
		
		TitleBar infoTitleBar = (TitleBar) findViewById(R.id.my_info_title_bar);
		infoTitleBar.setTitleText("我的资料");
		infoTitleBar.setLeftImage(R.drawable.back_icon);
		infoTitleBar.setLeftText("返回");
		infoTitleBar.setLeftButtonClickListener(new MyInfoBackListener(this));
		
		
	}
	
	@Override
	@SuppressLint("NewApi")
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e("onActivityResult", "requestCode :" + requestCode + "  resultCode :" + resultCode);
		// Cancelled or failed results are ignored.
		if(resultCode == Activity.RESULT_OK){
			
			// Turns the picked URI into a file path and sends it to the crop screen with info 1;
			// the crop result comes back under requestCrop.
			if(requestCode == requestGallery){
				
				Uri uri = data.getData();
				String filePath = FilePathUtil.getPath(context, uri);
				Intent intent = new Intent(this, ClipPictureActivity.class);
				intent.putExtra("path", filePath);
				intent.putExtra("info",1);
				startActivityForResult(intent, requestCrop);
			}
			if(requestCode == requestCrop){
				uploadAvatar();
			}else if(requestCode == requestCamera){
				// Passes the bitmap from the camera result's "data" extra to the crop screen
				// instead of a path.
				Bitmap bitmap = (Bitmap) data.getExtras().get("data"); 
				Intent intent = new Intent(this, ClipPictureActivity.class);
				intent.putExtra("bitmap", bitmap);
				intent.putExtra("info",1);
				startActivityForResult(intent, requestCrop);
			}
			
			// Code 0 comes from the email row. Once an email is shown, the click listener is
			// removed so the row cannot be edited again.
			if(requestCode == 0){
				emailText.setText(user.getEmail());
				emailItem.setOnClickListener(null);
			}
			
			// Rereads the nickname from the shared user object, not from the result intent.
			if(requestCode == requestNickname)
				nicknameText.setText(user.getNickname());
			
		}
	}
	
	@Override
	public void onBackPressed() {
		// Going back always reports RESULT_OK to the caller.
		setResult(Activity.RESULT_OK);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if(v == avatarItem){
			showAvatarDialog();
		}
		if(v == nicknameItem){
			Intent intent = new Intent(this, SettingInfoActivity.class);
			intent.putExtra("title", "昵称");
			startActivityForResult(intent, requestNickname);
		}
		if(v == emailItem){
			Intent intent = new Intent(this, SettingInfoActivity.class);
			intent.putExtra("title", "邮箱");
			startActivityForResult(intent, 0);
		}
		
	}
}
