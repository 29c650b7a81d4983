package com.qihoo360.bang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class ExpertListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ExpertInfo> experts;

    public ExpertListAdapter(Context context, List<ExpertInfo> experts) {
        this.context = context;
        this.experts = experts;
    }

    @Override
    public int getCount() {
        return experts.size();
    }

    @Override
    public Object getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.bang_expert_item, parent, false);
        }
        final ExpertInfo expert = experts.get(position);
        ImageLoader.getInstance().displayImage(expert.getHead(),
                (ImageView) convertView.findViewById(R.id.iv_head));
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(expert.getName());
        ((TextView) convertView.findViewById(R.id.tv_desc)).setText(expert.getExpertise());
        ((RatingBar) convertView.findViewById(R.id.rb_score)).setRating((float) expert.getScore());
        ((TextView) convertView.findViewById(R.id.tv_comment_count)).setText(
                context.getString(R.string.expert_comment_count, expert.getCommentCount()));
        ((TextView) convertView.findViewById(R.id.tv_distance)).setText(
                context.getString(R.string.expert_distance, expert.getDistance()));
        show(convertView, R.id.iv_certificate_flag, expert.getCertificateFlag() == 1);
        show(convertView, R.id.tv_online_service, expert.hasOnlineService());
        show(convertView, R.id.tv_real_shop, expert.hasRealShop());
        show(convertView, R.id.tv_visiting_service, expert.hasVisitingService());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.openWebPageWithoutTitle(context,
                        UrlBuilder.buildExpertUrl(expert.getId(), CityUtils.getCityCode()), false);
            }
        });
        return convertView;
    }

    private static void show(View item, int id, boolean visible) {
        item.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
