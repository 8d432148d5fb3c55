/*
 * Callback for SimpleListDialog picks; the third added item reports 2.
 */
package com.quaderia.mintourc.widget;

/**
 * 列表对话框选中某一项时回调, position 按添加的顺序从 0 开始
 */
public interface SimpleOnItemSelectListener {
	void onItemSelected(int position);
}
