/*
 * Binds a list of CommodityInfo objects to list rows, inflating each row once and caching its
 * child views in a ViewHolder stored as the row's tag. Each bind stores the row position as a tag
 * on the item layout and the phone icon. MoreUrlClickListener and TelClickListener read that
 * position back and look the item up in this adapter's items list. The list must be set before the
 * adapter is shown, because the one-argument constructor leaves it null.
 */
package com.qihoo360.bang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.qihoo360.bang.entity.CommodityInfo;

import java.util.List;

public class CommodityAdapter extends BaseAdapter {
	private static final boolean DEBUG = false;
	private static final String TAG = CommodityAdapter.class.getSimpleName();
	private LayoutInflater inflater;
	Context mContext;
	/**
	 * Package-visible so the click listeners can index it with the position tags set in getView.
	 */
	List<CommodityInfo> items;

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	public class ViewHolder {
		LinearLayout itemLayout;
		TextView titleView;
		TextView detailsView;
		RatingBar ratingBar;
		TextView scoresView;
		TextView distanceView;
		ImageView telView;
	}

	public CommodityAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);
	}

	public CommodityAdapter(Context context, List<CommodityInfo> items) {
		mContext = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

    public List<CommodityInfo> getItems() {
        return this.items;
    }

	public void setItems(List<CommodityInfo> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// Requires items to be set; after the one-argument constructor it stays null until
		// setItems.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids identify slots, not items, and change when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CommodityInfo item = items.get(position);
		// A null convertView means no row can be recycled: inflate a new one and cache its views.
		// Otherwise reuse the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.bang_commodity_item, null);
			holder = new ViewHolder();

			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_commodity_item);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_commodity_title);
			holder.detailsView = (TextView) convertView
					.findViewById(R.id.tv_commodity_details);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.rb_commodity_scores);
			holder.scoresView = (TextView) convertView
					.findViewById(R.id.tv_commodity_scores);
			holder.distanceView = (TextView) convertView
					.findViewById(R.id.tv_commodity_distance);
			holder.telView = (ImageView) convertView
					.findViewById(R.id.iv_commodity_tel);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 设置商品标题
		holder.titleView.setText(item.getpName());
		// 设置商品详细说明
		holder.detailsView.setText(item.getShopName());
		// 设置商品的评分数值
		holder.scoresView.setText(item.getScores() + "");
		// 设置商品的距离
		holder.distanceView.setText(item.getDistance() + "千米");
		// 设置商品的评分星星多少
		holder.ratingBar.setRating((float) item.getScores());
		// 设置商品点击链接
		holder.itemLayout.setTag(position);
		// Tags are reset on every bind because a recycled row may still carry the position of the
		// item it showed before.
		holder.telView.setTag(position);
		holder.itemLayout.setOnClickListener(new MoreUrlClickListener(this));
		// 设置商店的电话
		holder.telView.setOnClickListener(new TelClickListener(this));
		return convertView;
	}

}
