/*
 * Shows a picture in ClipImageLayout so it can be cut into a round avatar. The bitmap comes from
 * the "bitmap" parcelable extra, or failing that is decoded from the "path" extra and shrunk to
 * fit the screen. The cancel and confirm views get their listeners in setupView.
 */
package com.quaderia.mintourc.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.clip.circle.ClipImageLayout;
import com.quaderia.mintourc.util.BitmapUtil;

/**
 * 自定义图片截取成一个圆形的头像
 * 
 * 
 */
public class ClipPictureActivity extends BaseActivity {
	private TextView cancelView;
	private TextView confirmView;
	ClipImageLayout clipLayout;

	@Override
	public int getLayoutId() {
		return R.layout.activity_clip_picture;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initViews() {
		// 实现全屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		cancelView = (TextView) findViewById(R.id.clip_picture_back);
		confirmView = (TextView) findViewById(R.id.clip_picture_confirm);

		clipLayout = (ClipImageLayout) findViewById(R.id.clip_image_layout);

		Bitmap bmp = getIntent().getParcelableExtra("bitmap");
		// A parceled bitmap is used as given; only a decoded file is checked and scaled.
		if (bmp == null) {
			String path = getIntent().getStringExtra("path");
			bmp = BitmapFactory.decodeFile(path);
			// 图片无法读取时关闭本页
			if (bmp == null) {
				showToast("图片读取失败");
				// finish followed by return ensures setBitmap is never called with null.
				finish();
				return;
			}

			Point size = new Point();
			getWindow().getWindowManager().getDefaultDisplay().getSize(size);
			// 对选取的图片的大小进行处理,宽高超过屏幕的宽或高的时候,需要进行缩放
			if (bmp.getWidth() > size.x || bmp.getHeight() > size.y) {
				// Width and height are fitted one after the other, each with a single factor for
				// both axes. On a 1080x1920 screen, a 2160-wide image gets 1080/2160 = 0.5, and
				// its new height is then tested against 1920.
				if (bmp.getWidth() > size.x) {
					bmp = BitmapUtil.scale(bmp, size.x * 1.0f
							/ bmp.getWidth(), size.x * 1.0f
							/ bmp.getWidth());
				}
				if (bmp.getHeight() > size.y) {
					bmp = BitmapUtil.scale(bmp, size.y * 1.0f
							/ bmp.getHeight(), size.y * 1.0f
							/ bmp.getHeight());
				}
			}
		}
		clipLayout.setBitmap(bmp);
	}

	@Override
	public void setupView(Bundle savedInstanceState) {
		cancelView.setOnClickListener(new ClipPictureBackListener(ClipPictureActivity.this));
		confirmView.setOnClickListener(new ClipPictureConfirmListener(ClipPictureActivity.this));
	}

}
