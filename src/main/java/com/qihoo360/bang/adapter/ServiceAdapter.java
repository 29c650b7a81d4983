/*
 * Grid adapter for home-page services; each cell shows a title and an icon loaded by ImageLoader.
 * A click opens the service's own link when the service is a link. Otherwise it opens a search URL
 * built from the title and the current city code. openPage is shared with BannerAdapter and starts
 * WebSearchMoreActivity with the URL and the title. It always adds the extra that hides bottom
 * navigation, and adds the hide-title extra when asked.
 */
package com.qihoo360.bang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.BangServiceInfo;
import com.qihoo360.bang.fetch.UrlBuilder;
import com.qihoo360.bang.ui.WebSearchMoreActivity;
import com.qihoo360.bang.util.CityUtils;

import java.util.List;

/**
 * 首页服务格子：图标和名称；网页链接打开该页，其他服务按名称搜索
 */
public class ServiceAdapter extends ItemAdapter<BangServiceInfo> {

    public ServiceAdapter(Context context, List<BangServiceInfo> services) {
        super(context, services);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bang_service_item, parent, false);
        }
        final BangServiceInfo service = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(service.getTitle());
        ImageLoader.getInstance().displayImage(service.getIcon(),
                (ImageView) convertView.findViewById(R.id.iv_icon));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The city code is read at click time, so a city change made after the grid was
                // bound is used.
                String url = service.isLink() ? service.getLink()
                        : UrlBuilder.buildSearchUrl(service.getTitle(), CityUtils.getCityCode());
                openPage(context, url, service.getTitle(), service.isShowBrowserTitle());
            }
        });
        return convertView;
    }

    static void openPage(Context context, String url, String title, boolean showTitle) {
        Intent intent = new Intent(context, WebSearchMoreActivity.class);
        intent.putExtra("moreUrl", url);
        intent.putExtra("web_activity_title", title);
        // The hide-title extra is only put when the title is not to be shown; when it is shown,
        // the extra is left out.
        if (!showTitle) {
            intent.putExtra("web_activity_hide_title", true);
        }
        intent.putExtra("web_activity_hide_bottom_nav", true);
        context.startActivity(intent);
    }
}
