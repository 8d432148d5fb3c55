/*
 * Base list adapter that splits row rendering into three subclass hooks: createView inflates a
 * row, createViewHolder looks up its child views once, and bindView fills them for one item.
 * getView calls the first two only when no recycled view is passed in, stores the holder as the
 * view's tag, and calls bindView on every call with the item at that position.
 */
package com.quaderia.mintourc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 使用ViewHolder的适配器基类：子类创建条目视图和ViewHolder，并绑定数据
 */
@SuppressWarnings("rawtypes")
public abstract class BaseViewHolderAdapter extends BaseAdapter {
	protected Context context;
	protected List items;

	public BaseViewHolderAdapter(Context context) {
		this.context = context;
	}

	public BaseViewHolderAdapter(Context context, List items) {
		this.context = context;
		this.items = items;
	}

	public abstract View createView(Context context, ViewGroup parent, int position);

	public abstract Object createViewHolder(View view, int position);

	public abstract void bindView(Object holder, int position, View view, ViewGroup parent, Object item);

	@Override
	public int getCount() {
		// A null list counts as zero rows, which is the state right after the one-argument
		// constructor until items is set.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The view and its holder are made once; a recycled view keeps its holder in the tag.
		Object holder;
		if (convertView == null) {
			convertView = createView(context, parent, position);
			holder = createViewHolder(convertView, position);
			convertView.setTag(holder);
		} else {
			holder = convertView.getTag();
		}
		bindView(holder, position, convertView, parent, getItem(position));
		return convertView;
	}
}
