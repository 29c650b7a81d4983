/*
 * List adapter for repair shops. It starts with an empty list and takes a new one through
 * setShops, after which the caller has to notify the list. Each row shows the name, the rank as a
 * rating, the address and the distance with one decimal, so 2.345 shows as "2.3km". A click opens
 * the shop page.
 */
package com.qihoo360.bang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qihoo360.bang.R;
import com.qihoo360.bang.entity.BangShopInfo;
import com.qihoo360.bang.util.NavigationUtils;
import com.qihoo360.bang.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 维修店列表：店名、评分、地址、距离；点击打开店铺页面
 */
public class ShopAdapter extends ItemAdapter<BangShopInfo> {

    public ShopAdapter(Context context) {
        super(context, new ArrayList<BangShopInfo>());
    }

    public void setShops(List<BangShopInfo> shops) {
        // Keeps the given list itself, so later changes to the caller's list show on the next
        // refresh.
        items = shops;
    }

    public List<BangShopInfo> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shop_fix_item, parent, false);
        }
        final BangShopInfo shop = items.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(shop.getName());
        ((RatingBar) convertView.findViewById(R.id.rb_tc_rating)).setRating(shop.getRank());
        ((TextView) convertView.findViewById(R.id.tv_tc_location)).setText(shop.getAddr());
        ((TextView) convertView.findViewById(R.id.tv_tc_distance)).setText(
                String.format("%.1fkm", shop.getDistance()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shop whose URL is empty by StringUtils.isEmpty ignores the click.
                if (!StringUtils.isEmpty(shop.getUrl())) {
                    NavigationUtils.openMoreWebPage(context, shop.getUrl());
                }
            }
        });
        return convertView;
    }
}
