/*
 * Clips the ImageView's drawing to a centred circle whose radius is half the shorter side;
 * CENTER_CROP first fills the bounds, so no gap shows inside the circle.
 */
package com.quaderia.mintourc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: 图片裁剪成圆形显示
 */
public class CircleImageView extends ImageView {
	private Path circlePath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circlePath.reset();
		// A 200x100 view gives centre 100,50 and radius 50.
		circlePath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f,
				Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circlePath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
