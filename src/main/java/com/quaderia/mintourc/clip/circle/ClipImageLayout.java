/*
 * Avatar cropping view: a matrix-scaled ImageView fills the layout, touch gestures update one
 * shared Matrix, and dispatchDraw paints a dimmed mask with a circular hole on top.
 * getClippedBitmap reuses that matrix in a BitmapShader, so the crop matches what the circle
 * shows. setBitmap and onSizeChanged both call centerBitmap, because fitting needs both a bitmap
 * and a non-zero size, whichever arrives last.
 */
package com.quaderia.mintourc.clip.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 显示选取的图片, 拖动和双指缩放让头像落在中间的圆框里, getClippedBitmap 截取圆框内的部分
 */
public class ClipImageLayout extends FrameLayout {
	private ImageView imageView;
	private Bitmap bitmap;
	private Matrix matrix = new Matrix();
	private ScaleGestureDetector scaleDetector;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;
	private float lastY;

	public ClipImageLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		// MATRIX makes the ImageView draw through the matrix set below instead of fitting the
		// image itself.
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		addView(imageView);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scaling about the focus point keeps the spot between the fingers fixed while
				// zooming.
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(),
						detector.getFocusY());
				imageView.setImageMatrix(matrix);
				return true;
			}
		});
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		centerBitmap();
	}

	/**
	 * 圆框的半径: 取宽高中较小的一边的 0.4
	 */
	private float getRadius() {
		return Math.min(getWidth(), getHeight()) * 0.4f;
	}

	/**
	 * 图片居中, 比圆框小时放大到盖住圆框
	 */
	private void centerBitmap() {
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		// For a 1000x800 layout the radius is 320, so a 400x300 bitmap scales by max(1, 640/300),
		// about 2.13, and its short side spans the circle; bitmaps that are already large keep
		// scale 1.
		float scale = Math.max(1f, 2 * getRadius() / Math.min(bitmap.getWidth(), bitmap.getHeight()));
		matrix.setScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
				(getHeight() - bitmap.getHeight() * scale) / 2);
		imageView.setImageMatrix(matrix);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		centerBitmap();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// A single-finger move pans by the change since the previous event; two-finger moves are
		// left to the scale detector.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			imageView.setImageMatrix(matrix);
		}
		// Updated on every event, including DOWN, so a new drag starts from the touch point and
		// not from where the last drag ended.
		lastX = event.getX();
		lastY = event.getY();
		return true;
	}

	/**
	 * 圆框外的部分用半透明的黑色遮住, 圆框画白色的边
	 */
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Path outside = new Path();
		// EVEN_ODD leaves the area covered by both the rectangle and the circle unfilled, which
		// forms the hole.
		outside.setFillType(Path.FillType.EVEN_ODD);
		outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		outside.addCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), Path.Direction.CW);
		Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		maskPaint.setColor(Color.parseColor("#AA000000"));
		canvas.drawPath(outside, maskPaint);
		maskPaint.setColor(Color.WHITE);
		maskPaint.setStyle(Paint.Style.STROKE);
		maskPaint.setStrokeWidth(3);
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), maskPaint);
	}

	/**
	 * 截取圆框内的图片, 圆外透明; 只读图片和矩阵, 可以在后台线程调用
	 */
	public Bitmap getClippedBitmap() {
		float radius = getRadius();
		int size = (int) (2 * radius);
		Bitmap clipped = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Matrix shaderMatrix = new Matrix(matrix);
		// Shifts view coordinates so the circle centre lands at (radius, radius) in the output
		// bitmap.
		shaderMatrix.postTranslate(radius - getWidth() / 2f, radius - getHeight() / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		paint.setShader(shader);
		new Canvas(clipped).drawCircle(radius, radius, radius, paint);
		return clipped;
	}
}
