/*
 * Base for adapters backed by a List: the count and the items come from the list, and each row's
 * id is its position, so subclasses write only getView.
 */
package com.qihoo360.bang.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以列表为数据的Adapter基类
 */
abstract class ItemAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected List<T> items;

    ItemAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
