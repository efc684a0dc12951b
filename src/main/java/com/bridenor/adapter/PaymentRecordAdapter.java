/*
 * List adapter that shows the payName of each PayItem in one row, looking up the layout and view
 * ids by resource name at runtime.
 */
package com.bridenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridenor.api.SdkConfig;
import com.bridenor.model.PayItem;

import java.util.List;

/**
 * 支付信息里的支付方式列表，每行显示支付方式名称（布局klitem_count_list）
 */
public class PaymentRecordAdapter extends BaseAdapter {

    private final Context context;
    private final List<PayItem> items;

    public PaymentRecordAdapter(Context context, List<PayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never calls getItem or getView on it.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; a reused row keeps its layout and just
            // gets new text.
            convertView = LayoutInflater.from(context).inflate(SdkConfig.getResourceId(context, "klitem_count_list", "layout"), parent, false);
        }
        // The id is looked up by name on every call rather than cached.
        TextView name = (TextView) convertView.findViewById(SdkConfig.getResourceId(context, "TextView", "id"));
        name.setText(items.get(position).getPayName());
        return convertView;
    }
}
