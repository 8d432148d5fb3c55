/*
 * Opens PictureLookActivity for a talk's images when one is tapped. It passes every image's large
 * URL as "uris" and the tapped index as "position".
 */
package com.quaderia.mintourc.adapter;

import android.content.Intent;
import android.view.View;

import com.quaderia.mintourc.bean.Talk;
import com.quaderia.mintourc.bean.Talk.TalkBitmapUrl;
import com.quaderia.mintourc.ui.PictureLookActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片监听器内部使用来显示图片跳转
 */
class TalkImageListener implements View.OnClickListener{
    private Talk talk;
    /**
     * Index of the tapped image within the talk's list, set per image slot by TalkAdapter.
     */
    private int position;
    final TalkAdapter adapter;

    public TalkImageListener(TalkAdapter adapter, Talk talk, int position) {
        this.adapter = adapter;
        this.talk = talk;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Started from the adapter's context, the one the adapter was built with.
        Intent intent = new Intent(adapter.context, PictureLookActivity.class);
        // The cast needs talk.getBitmapUrls() to be an ArrayList; every image's large URL is passed, not just
        // the tapped one.
        ArrayList<TalkBitmapUrl> imgUrls = (ArrayList<TalkBitmapUrl>) talk.getBitmapUrls();
        List<String> imgUrlList = new ArrayList<>();
        for (TalkBitmapUrl url : imgUrls) {
            imgUrlList.add(url.getBigUrl());
        }
        intent.putExtra("position", position);
        // This cast holds because imgUrlList was created as an ArrayList just above.
        intent.putStringArrayListExtra("uris", (ArrayList<String>) imgUrlList);
        adapter.context.startActivity(intent);
    }
}
