/*
 * Pages through a list of image paths. Each page is inflated once, starts an ApiClient image fetch
 * with a visible progress bar, and is cached by position. Later visits re-add the cached view
 * instead of loading again, and the page object is the view itself.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.quaderia.mintourc.R;
import com.quaderia.mintourc.util.ApiClient;

import java.util.List;

/**
 * 照片浏览查看 适配器
 */
public class PictureLookAdapter extends PagerAdapter {
	private List<String> paths;
	Context context;
	private ApiClient loader;
	private View[] views;
	
	public PictureLookAdapter(Context context, List<String>list) {
		paths = list;
		this.context = context;
		// Sized once from the list, so the list must not grow after construction.
		views = new View[paths.size()];
		loader = new ApiClient(context);
	}
	
	/**
	 * Only detaches the view; it stays cached in views for reuse.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views[position]);
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		if(views[position] == null){
			View view = LayoutInflater.from(context).inflate(R.layout.fragment_picture_look, container, false);
			ImageView lookPicture_imageview = (ImageView) view.findViewById(R.id.lookPicturePhoto);
			ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress);
			progressBar.setVisibility(View.VISIBLE);
			loader.fetchImageData(paths.get(position), new PictureLoadListener(this, lookPicture_imageview, progressBar));
			views[position] = view;
		}
		((ViewPager) container).addView(views[position]);
		return views[position];
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This works because instantiateItem returns the page view itself.
		return (view == object);
	}

}
