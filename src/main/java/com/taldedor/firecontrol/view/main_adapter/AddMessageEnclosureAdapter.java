/*
 * Backs a list of a notice's attachment cells with a list that the caller owns. The adapter keeps
 * that reference rather than a copy of its own, so it shows the caller's changes once it is
 * notified of them. Row views are reused through a ViewHolder kept in each view's tag.
 */
package com.taldedor.firecontrol.view.main_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldedor.firecontrol.R;
import com.taldedor.firecontrol.bean.MessageBean;

import java.util.List;

/**
 * Attachment cells of a new notice. The entry with type "-1" is the add-attachment cell; every
 * other entry shows the file's extension and name.
 */
public class AddMessageEnclosureAdapter extends BaseAdapter {
    private Context context;
    private List<MessageBean.Enclosure> list;

    public AddMessageEnclosureAdapter(Context context, List<MessageBean.Enclosure> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled view already carries its holder in the tag, so only new views inflate and
        // look up their TextViews.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_message_enclosure, parent, false);
            holder = new ViewHolder();
            holder.tvType = convertView.findViewById(R.id.tv_enclosure_type);
            holder.tvName = convertView.findViewById(R.id.tv_enclosure_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MessageBean.Enclosure enclosure = list.get(position);
        // Comparing from the literal keeps a null type from throwing; a null type simply takes the
        // else branch.
        if ("-1".equals(enclosure.type)) {
            // Both branches set both texts, so a reused cell never keeps the previous entry's type
            // or name.
            holder.tvType.setText("+");
            holder.tvName.setText("添加附件");
        } else {
            holder.tvType.setText(enclosure.type);
            holder.tvName.setText(enclosure.name);
        }
        return convertView;
    }

    private static class ViewHolder {
        TextView tvType;
        TextView tvName;
    }
}
