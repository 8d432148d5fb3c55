/*
 * Builds a title-less dialog with a list of strings and a cancel button below it. Strings are
 * added through a chainable addItem into a list that an ArrayAdapter reads; each addition notifies
 * the adapter, so an open dialog refreshes. A tap on an item dismisses the dialog and reports the
 * item's position to the listener if one is set, while cancel only dismisses.
 */
package com.quaderia.mintourc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * 列表选择对话框: 一组选项和一个取消按钮, 选中后对话框关闭并回调监听
 */
public class SimpleListDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * The adapter reads this same list, so items must be added through addItem for the change to
	 * be announced.
	 */
	private ArrayList<String> items = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private SimpleOnItemSelectListener listener;

	public SimpleListDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		Button cancelButton = new Button(context);
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(this);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(listView);
		layout.addView(cancelButton);
		setContentView(layout);
	}

	/**
	 * Returns this so calls chain: addItem(a).addItem(b) puts a at position 0 and b at position 1.
	 */
	public SimpleListDialog addItem(String item) {
		items.add(item);
		adapter.notifyDataSetChanged();
		return this;
	}

	public void setOnItemSelectListener(SimpleOnItemSelectListener listener) {
		this.listener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dismiss();
		// 监听可能在 show() 之后才设置, 所以在点击时读取
		if (listener != null) {
			listener.onItemSelected(position);
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
