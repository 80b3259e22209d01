/*
 * Backs the gift bag ListView: each row shows a gift's name, content, card code and icon, plus an
 * operate button whose label and code visibility depend on the filter type. Rows are inflated once
 * and reused through a ViewHolder kept in the view tag, and icons load through the Universal Image
 * Loader singleton with a default placeholder and memory and disk caching. Every button carries
 * its row's GiftbagInfo as its tag and shares one click listener set by the fragment, which reads
 * the tag to find the gift. The list given to the constructor is kept and refilled in place by
 * setDatas.
 */
package com.lanrenia.sdk.giftbag;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.display.FadeInImageListener;
import com.lanrenia.sdk.data.model.GiftbagInfo;

import java.util.List;

public class GiftbagAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater inflater;

    /**
     * The caller's list itself, not a copy; setDatas clears and refills this same list.
     */
    private List<GiftbagInfo> datas;

    private DisplayImageOptions displayOptions;

    /**
     * One listener instance is shared by all rows.
     */
    private ImageLoadingListener imageLoadingListener = new FadeInImageListener();

    /**
     * Null until setOperateClickListener is called; rows bound before then get a null listener.
     */
    private View.OnClickListener itemClickListener;

    /**
     * 1 means all gift bags and 2 means claimed ones, as in GiftbagListFragment.newInstance, which
     * hands its type over through setFilterType.
     */
    private int filterType = 1;

    private ListView listView;

    public GiftbagAdapter(Context context, List<GiftbagInfo> datas, ListView listView) {
        this.datas = datas;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.listView = listView;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.acehand_ic_default)
                .showImageForEmptyUri(R.drawable.acehand_ic_default)
                .showImageOnFail(R.drawable.acehand_ic_default)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public void setOperateClickListener(View.OnClickListener clickListener){
        itemClickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    public GiftbagInfo getGiftbag(int position) {
        // Returns null only when the list is null; an out-of-range position still throws from
        // List.get.
        return datas == null ? null : datas.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getGiftbag(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a given gift's id changes when the list is refilled in a different
        // order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already holds its ViewHolder in the tag; only a new row inflates the
        // layout and looks up its children.
        if (convertView == null) {
            holder = new ViewHolder();
            // attachToRoot is false because the ListView adds the row itself.
            convertView = inflater.inflate(R.layout.acehand_item_giftbaginfo, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.acehand_img_icon);
            holder.title = (TextView) convertView.findViewById(R.id.acehand_tv_title);
            holder.desc = (TextView) convertView.findViewById(R.id.acehand_tv_desc);
            holder.code = (TextView) convertView.findViewById(R.id.acehand_tv_code);
            holder.operateButton = (Button) convertView.findViewById(R.id.acehand_btn_operate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each bind, because a recycled row still shows the previous gift's
        // values.
        bindView(getGiftbag(position), holder);
        return convertView;
    }

    private void bindView(GiftbagInfo model, ViewHolder holder) {
        int visibilityForCode;
        int visibilityForBtn;
        String operate;

        holder.title.setText(model.getName());
        holder.desc.setText(model.getContent());
        holder.code.setText(model.getCardCode());

        // Example: filterType 2 gives the copy label with the code shown, while 1, or any other
        // value, gives the receive label with the code hidden; the button is visible in both
        // cases.
        if (getFilterType() == 2) {
            //已领取
            operate = context.getString(R.string.acehand_copy);
            visibilityForCode = View.VISIBLE;
            visibilityForBtn = View.VISIBLE;
        } else {
            //未领取
            operate = context.getString(R.string.acehand_receive);
            visibilityForCode = View.GONE;
            visibilityForBtn = View.VISIBLE;
        }

        ImageLoader.getInstance().displayImage(model.getIconUrl(), holder.icon,
                displayOptions, imageLoadingListener);
        holder.code.setVisibility(visibilityForCode);
        holder.operateButton.setText(operate);
        // The tag is how the shared listener finds this row's gift, so it has to be reset on each
        // bind of a reused row.
        holder.operateButton.setTag(model);
        holder.operateButton.setOnClickListener(itemClickListener);
        holder.operateButton.setVisibility(visibilityForBtn);
    }


    public void setDatas(List<GiftbagInfo> datas) {
        // Clears before adding, so passing this adapter's own list would leave it empty, and a
        // null argument throws after the clear.
        getDatas().clear();
        getDatas().addAll(datas);
        notifyDataSetChanged();
    }

    public List<GiftbagInfo> getDatas() {
        return datas;
    }

    static final class ViewHolder {
        ImageView icon;
        TextView title;
        TextView desc;
        TextView code;
        Button operateButton;
    }
}
