/*
 * Opens the dialer with the clicked commodity's phone number, finding the item through the row
 * position tag that CommodityAdapter sets on the phone icon.
 */
package com.qihoo360.bang;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class TelClickListener implements View.OnClickListener{
    final CommodityAdapter adapter;
    TelClickListener(CommodityAdapter adapter){
        this.adapter = adapter;
    }
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        String tel = "tel:" + adapter.items.get(position).getTel();
        // ACTION_DIAL only pre-fills the dialer and does not place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(tel));
        try {
            adapter.mContext.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 设备没有拨号程序
        }
    }
}
