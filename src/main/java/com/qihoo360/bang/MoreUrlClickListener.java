/*
 * Opens the clicked commodity's URL in WebSearchMoreActivity, finding the item through the
 * position tag that CommodityAdapter sets on the row.
 */
package com.qihoo360.bang;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qihoo360.bang.ui.WebSearchMoreActivity;

class MoreUrlClickListener implements View.OnClickListener{
    final CommodityAdapter adapter;
    MoreUrlClickListener(CommodityAdapter adapter){
        this.adapter = adapter;
    }
	@Override
	public void onClick(View v) {
        int position = (Integer) v.getTag();
        String url = adapter.items.get(position).getUrl();
        // Null, empty and "0" URLs count as missing and show a toast instead of opening a page.
        if(url == null || "".equals(url) || "0".equals(url)){
            Toast.makeText(adapter.mContext, "网址为空，不可访问！", Toast.LENGTH_SHORT).show();
            return ;
        }
        Intent intent = new Intent();
        // Passes the URL under the extra key "moreUrl".
        intent.putExtra("moreUrl", url);
        intent.setClass(adapter.mContext, WebSearchMoreActivity.class);
        adapter.mContext.startActivity(intent);
	}

}
