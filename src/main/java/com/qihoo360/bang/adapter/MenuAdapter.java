/*
 * Adapter for one column of a filter menu; level 1 and level 2 differ only in the unselected
 * background. The caller sets the items, the has-child flags and the selected position. None of
 * the setters notifies the list, so the caller has to do that for changes to show. A row is
 * highlighted when its position equals the selected one, and the default of -1 highlights none.
 */
package com.qihoo360.bang.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.qihoo360.bang.R;

/**
 * 筛选菜单的一级（level 1）或二级（level 2）列表；选中项高亮，有子菜单的一级项显示箭头
 */
public class MenuAdapter extends BaseAdapter {

    private final Context context;
    private final int level;
    private SparseArray<String> items = new SparseArray<String>();
    private SparseBooleanArray hasChildFlags = new SparseBooleanArray();
    private int selectedPosition = -1;

    public MenuAdapter(Context context, int level) {
        this.context = context;
        this.level = level;
    }

    public void setItems(SparseArray<String> items) {
        this.items = items;
    }

    public void setHasChildFlags(SparseBooleanArray flags) {
        hasChildFlags = flags;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // SparseArray.get takes a key, not an index, so this matches rows only when the keys run
        // from 0 to size-1.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_main, parent, false);
        }
        TextView text = (TextView) convertView.findViewById(R.id.tv_searchitem);
        // With keys 1, 2 and 3, row 0 would get null text and key 3 would never be shown.
        text.setText(items.get(position));
        boolean selected = position == selectedPosition;
        text.setSelected(selected);
        convertView.setBackgroundResource(selected ? R.drawable.ll_mainmenu_selected
                : (level == 1 ? R.drawable.ll_mainmenu_bg : R.drawable.ll_submenu_bg));
        // A position missing from the flags reads as false and hides the arrow; INVISIBLE still
        // keeps the arrow's space in the row.
        convertView.findViewById(R.id.iv_haschild).setVisibility(
                hasChildFlags.get(position) ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
