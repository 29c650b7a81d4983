/*
 * List adapter for nearby experts. Each row shows the head image and the name, with expertise and
 * description joined by two spaces. It also shows the score as a rating, the comment count and
 * distance through formatted string resources, and four badges. A click opens the expert page,
 * whose URL is built from the expert id and the city code read at click time.
 */
package com.qihoo360.bang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.ExpertInfo;
import com.qihoo360.bang.fetch.UrlBuilder;
import com.qihoo360.bang.util.CityUtils;
import com.qihoo360.bang.util.NavigationUtils;

import java.util.List;

/**
 * 附近专家列表；点击打开专家详情页
 */
public class ExpertListAdapter extends ItemAdapter<ExpertInfo> {

    public ExpertListAdapter(Context context, List<ExpertInfo> experts) {
        super(context, experts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bang_expert_item, parent, false);
        }
        // Each bind reads every field again, so a recycled row never keeps text or images from the
        // expert it showed before.
        final ExpertInfo expert = items.get(position);
        ImageLoader.getInstance().displayImage(expert.getHead(),
                (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(expert.getName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(
                expert.getExpertise() + "  " + expert.getDesc());
        ((RatingBar) convertView.findViewById(R.id.rb_score)).setRating((float) expert.getScore());
        ((TextView) convertView.findViewById(R.id.tv_comment_count)).setText(
                context.getString(R.string.expert_comment_count, expert.getCommentCount()));
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(
                context.getString(R.string.expert_distance, expert.getDistance()));
        // Only a certificate flag equal to 1 shows the mark; 0 or any other value hides it.
        show(convertView, R.id.iv_certificate_flag, expert.getCertificateFlag() == 1);
        show(convertView, R.id.tv_online_service, expert.hasOnlineService());
        show(convertView, R.id.tv_real_shop, expert.hasRealShop());
        show(convertView, R.id.tv_visiting_service, expert.hasVisitingService());
        // The listener is replaced on each bind so that it holds this row's expert, not one
        // captured by an earlier bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openWebPageWithoutTitle(context,
                        UrlBuilder.buildExpertUrl(expert.getId(), CityUtils.getCityCode()), false);
            }
        });
        return convertView;
    }

    /**
     * Sets visibility both ways on every call, so a recycled row loses badges the previous expert
     * had. GONE lets a hidden badge take no space in the row.
     */
    private static void show(View item, int id, boolean visible) {
        item.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
