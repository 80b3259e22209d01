/*
 * Shows saved users by name, each row with a delete button whose visibility comes from the user's
 * isDeleteEnable. Rows are recycled through a ViewHolder kept in the row's tag. The delete
 * button's tag carries the row's UserInfo, so the one shared delete listener can tell which user
 * was tapped.
 */
package com.lanrenia.sdk.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrenia.sdk.R;
import com.lanrenia.sdk.data.model.UserInfo;

import java.util.List;

public class UserInfoAdapter extends BaseAdapter {

    @Override
    public Object getItem(int position) {
        return getUser(position);
    }

    private View.OnClickListener deleteListener;

    /**
     * Takes effect for rows bound afterwards; rows already on screen keep the earlier listener
     * until they are rebound.
     */
    public void setDeleteListener(View.OnClickListener clickListener) {
        this.deleteListener = clickListener;
    }

    private List<UserInfo> datas;
    private Context context;
    private ListView listView;
    private LayoutInflater inflater;

    public UserInfoAdapter(Context context, List<UserInfo> datas, ListView listView) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return datas == null ? 0 : datas.size();
    }

    public UserInfo getUser(int position) {
        return datas == null ? null : datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The ID is just the position, so it changes when items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child views only for a fresh row; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.acehand_item_userinfo, parent, false);
            holder.nameView = (TextView) convertView.findViewById(R.id.acehand_tv_name);
            holder.deleteButton = (ImageButton) convertView.findViewById(R.id.acehand_ib_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(getUser(position),holder);
        return convertView;
    }

    private void bindView(UserInfo model, ViewHolder holder) {
        holder.nameView.setText(model.getUserName());
        int flag = model.isDeleteEnable() ? View.VISIBLE : View.GONE;
        holder.deleteButton.setVisibility(flag);
        // Listener and tag are reset on every bind because a recycled button would otherwise still
        // point at a previous user.
        holder.deleteButton.setOnClickListener(deleteListener);
        holder.deleteButton.setTag(model);
    }

    static final class ViewHolder {
        TextView nameView;
        ImageButton deleteButton;
    }

}
