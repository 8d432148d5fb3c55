package com.quaderia.mintourc.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/**
 * 点击导购item时跳转到导购详情, 并传入导购、日期和地点
 */

class PartnerItemClickListener implements AdapterView.OnItemClickListener {

    final ChoosePartnerActivity activity;

    PartnerItemClickListener(ChoosePartnerActivity activity) {
        this.activity = activity;
    }

    /**
     * position indexes the adapter items directly. The item goes in the extra as it is, and date and place are passed along unchanged.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent(activity.context, ChoosePartnerDetailActivity.class);
        intent.putExtra("guide", activity.adapter.getGuides().get(position));
        intent.putExtra("date", activity.date);
        intent.putExtra("place", activity.place);
        activity.startActivity(intent);
    }
}
