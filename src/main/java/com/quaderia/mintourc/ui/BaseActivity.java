/*
 * Base for the app's screens. onCreate locks the screen to portrait, inflates the subclass layout
 * from getLayoutId, then calls initViews and then setupView, so setupView can use views found in
 * initViews. onResume registers shake-to-feedback and onPause unregisters it, so only the
 * foreground screen listens. The remaining helpers add overlays (a retry view, a loading view, a
 * progress bar) on top of the window's content FrameLayout.
 */
package com.quaderia.mintourc.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.DialogUtil;
import com.pgyersdk.activity.FeedbackActivity;
import com.pgyersdk.feedback.PgyFeedbackShakeManager;

public abstract class BaseActivity extends AppCompatActivity{
	/**
	 * Refers to the activity itself; subclasses pass it wherever a Context is needed.
	 */
	public Context context=this;
	public FrameLayout rootContainer;
	public abstract void initViews();
	public abstract void setupView(Bundle savedInstanceState);
	public abstract int getLayoutId();
	
	public void showToast(String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
	public void showToast(int resId){
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(getLayoutId());
		initViews();
		setupView(savedInstanceState);
	}
	@Override
	protected void onResume() {
		super.onResume();
		initPgyFeedBack();
	}
	private void initPgyFeedBack(){
		PgyFeedbackShakeManager.setShakingThreshold(950);
		// Shake feedback is registered again on every resume and is paired with the unregister in
		// onPause.
		PgyFeedbackShakeManager.register(context, false);

			FeedbackActivity.setBarBackgroundColor("#1FA886");
			FeedbackActivity.setBarButtonPressedColor("#1F9486");
			FeedbackActivity.setColorPickerBackgroundColor("#1F9486");
	}
	
	public void showMessageDialog(final String message){
		DialogUtil.createDialog(context, "提醒", message, "好的", new BaseDismissListener(BaseActivity.this)).show();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PgyFeedbackShakeManager.unregister();
	}
	/**
	 * Adds the error layout over the current content; its retry button gets a listener that is
	 * given both the action and this overlay view.
	 */
	public void showReloadView(Action action){
		rootContainer = (FrameLayout) findViewById(android.R.id.content);
		View retryView=View.inflate(context, R.layout.loading_error, null);
		rootContainer.addView(retryView);
		 TextView retryButton=(TextView) retryView.findViewById(R.id.retry_button);
		 retryButton.setOnClickListener(new BaseRemoveViewClickListener(BaseActivity.this, action, retryView));
	}
	public View createLoadingView(Context context){
		rootContainer = (FrameLayout) findViewById(android.R.id.content);
		View retryView=View.inflate(context, R.layout.loading_view, null);
		rootContainer.addView(retryView);
		return retryView;
	}
	public ProgressBar createProgressBar(Context context,Drawable indeterminateDrawable,int resStyleId){
		rootContainer = (FrameLayout) findViewById(android.R.id.content);
		LayoutParams lp=new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		 // A resStyleId of 0 selects the platform default progressBarStyle; any other value is
		 // used as the style attribute.
		 ProgressBar p=resStyleId==0?new ProgressBar(context,null,android.R.attr.progressBarStyle):new ProgressBar(context,null,resStyleId);
		 // Starts hidden and centered; callers such as the list screens set it VISIBLE themselves.
		 p.setVisibility(View.GONE);
		 p.setLayoutParams(lp);
		 if(indeterminateDrawable!=null){
			 p.setIndeterminateDrawable(indeterminateDrawable);
		 }

		 rootContainer.addView(p);
		 return p;
	}
	public View getContentView() {
	        return ((ViewGroup)this.getWindow().getDecorView()).getChildAt(0);
	}
}
