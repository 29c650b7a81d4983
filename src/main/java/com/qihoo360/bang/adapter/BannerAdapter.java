/*
 * Grid adapter for the home-page recommended links. Each cell shows the link title and loads its
 * icon through the shared ImageLoader. A click hands the link, the title and the show-title flag
 * to ServiceAdapter.openPage, which starts the web page screen.
 */
package com.qihoo360.bang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.BangLinkInfo;

import java.util.List;

/**
 * 首页推荐链接格子：图片和标题，点击打开链接页面
 */
public class BannerAdapter extends ItemAdapter<BangLinkInfo> {

    public BannerAdapter(Context context, List<BangLinkInfo> links) {
        super(context, links);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as given; only a missing one is inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bang_recommend_item, parent, false);
        }
        final BangLinkInfo link = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(link.getTitle());
        ImageLoader.getInstance().displayImage(link.getIcon(),
                (ImageView) convertView.findViewById(R.id.iv_icon));
        // The listener is set again on every bind, so a recycled cell opens its current link, not
        // the one it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceAdapter.openPage(context, link.getLink(), link.getTitle(), link.isShowBrowserTitle());
            }
        });
        return convertView;
    }
}
