/*
 * Feeds NotificationListActivity's notifications list to a list view, reading
 * activity.notifications on every call so a replaced list takes effect at the next
 * notifyDataSetChanged. Each row shows the app icon by package name, title, content and post time,
 * and rows are reused through a ViewHolder kept in the row view's tag.
 */
package com.ralrobex.boost.cacheclear.notification;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.util.ui.loader.core.ImageLoader;

import com.ralrobex.boost.cacheclear.R;

import util.DateUtil;

class NotificationAdapter extends BaseAdapter {
    final NotificationListActivity activity;

    NotificationAdapter(NotificationListActivity activity) {
        this.activity = activity;
    }

    public int getCount() {
        return activity.notifications.size();
    }

    public Object getItem(int position) {
        return activity.notifications.get(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_notification, null);
            holder = new ViewHolder(this);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the four findViewById lookups run only
            // once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }

        final NotificationBean notification = activity.notifications.get(position);
        ImageLoader.getInstance(activity.getApplicationContext()).display(holder.icon, "package://" + notification.getPkg());
        holder.title.setText(notification.getTitle());
        holder.content.setText(notification.getContent());

        String time;
        // Posts from today get the full pattern with seconds; older ones only day, month and year
        // in dd.MM.yyyy form.
        if (DateUtil.isToday(notification.getPostTime())) {
            time = DateUtil.formatDate(notification.getPostTime(), "yyyy:MM:dd HH:mm:ss");
        } else {
            time = DateUtil.formatDate(notification.getPostTime(), "dd.MM.yyyy");
        }

        holder.time.setText(time);
        return convertView;
    }
}
