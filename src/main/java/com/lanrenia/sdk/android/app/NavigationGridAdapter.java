/*
 * Feeds a GridView of navigation entries, inflating or recycling one cell per position and binding
 * its icon, label and dynamic badge from a NavigationInfo. Icons load asynchronously through the
 * shared ImageLoader with one set of display options built in the constructor, so that loader must
 * already be initialized before cells are shown. Taps on a cell's container are forwarded by
 * position to an OnItemClickListener. refreshItemView rebinds a single visible cell in place
 * without a full notifyDataSetChanged.
 */
package com.lanrenia.sdk.android.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.data.model.NavigationInfo;
import com.lanrenia.sdk.display.FadeInImageListener;

import java.util.List;

public class NavigationGridAdapter extends BaseAdapter {
  private Context context;
  /**
   * May be null, in which case the grid shows no cells; replaceDatas edits this same list in
   * place, so it must then be non-null and mutable.
   */
  private List<NavigationInfo> datas;
  private OnItemClickListener itemClickListener;
  /**
   * Used only by refreshItemView to map an adapter position to the child view currently on screen.
   */
  private GridView gridView;
  private LayoutInflater inflater;
  /**
   * Shows the default drawable when a URL is empty or loading fails, and caches each icon in
   * memory and on disk.
   */
  private DisplayImageOptions displayOptions;

  public void setItemClickListener(OnItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public NavigationGridAdapter(Context context, List<NavigationInfo> datas, GridView gridView) {
    super();
    this.datas = datas;
    this.context = context;
    inflater = LayoutInflater.from(context);
    this.gridView = gridView;
    displayOptions = new DisplayImageOptions.Builder()
        .showImageForEmptyUri(R.drawable.acehand_ic_default)
        .showImageOnFail(R.drawable.acehand_ic_default)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .considerExifParams(true)
        .build();
  }

  @Override public Object getItem(int position) {
    return getNavigationInfo(position);
  }

  @Override public int getCount() {
    return datas == null ? 0 : datas.size();
  }

  public NavigationInfo getNavigationInfo(int position) {
    // Positions outside the list are not checked here and go straight to List.get.
    return datas == null ? null : datas.get(position);
  }

  @Override public long getItemId(int position) {
    // The id is just the position, so ids do not follow an item when replaceDatas reorders the
    // list.
    return position;
  }

  @Override public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (convertView == null) {
      holder = new ViewHolder();
      convertView = inflater.inflate(R.layout.acehand_item_navigationinfo, parent, false);

      holder.dynamicImage = (ImageView) convertView.findViewById(R.id.acehand_img_dynamic);
      holder.labelText = (TextView) convertView.findViewById(R.id.acehand_tv_label);
      holder.iconImage = (ImageView) convertView.findViewById(R.id.acehand_img_icon);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    bindHolder(getNavigationInfo(position), holder);
    // A fresh listener is attached on every bind, so a recycled cell reports the position it now
    // shows and not the one it was inflated for; the item click listener must be set before the
    // first tap.
    View cell = convertView.findViewById(R.id.acehand_fl_container);
    cell.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        itemClickListener.onItemClick(position);
      }
    });

    return convertView;
  }

  private void bindHolder(NavigationInfo model, ViewHolder holder) {
    // The badge is removed with GONE rather than hidden, so it takes no space when the entry is
    // not dynamic.
    int dynamicState = model.isDynamic() ? View.VISIBLE : View.GONE;
    holder.dynamicImage.setVisibility(dynamicState);
    ImageLoadingListener animateFirstListener = new FadeInImageListener();
    ImageLoader.getInstance()
        .displayImage(model.getIconUrlP(), holder.iconImage, displayOptions, animateFirstListener);

    holder.labelText.setText(model.getTitle());
  }

  /**
   * Clears and refills the list held since construction, so the caller's original list changes
   * too; passing getDatas() itself would clear it before copying and leave it empty.
   */
  public void replaceDatas(List<NavigationInfo> datas) {
    getDatas().clear();
    getDatas().addAll(datas);
    notifyDataSetChanged();
  }

  public List<NavigationInfo> getDatas() {
    return datas;
  }

  public void refreshItemView(int position) {
    final int firstVisPos = gridView.getFirstVisiblePosition();
    final int lastVisPos = gridView.getLastVisiblePosition();

    View view = null;

    // Cells outside the visible range have no child view, and they are bound on their next getView
    // call anyway.
    if (position < firstVisPos || position > lastVisPos) {
      return;
    }

    // Children are indexed from the first visible position: with positions 10 to 17 visible,
    // position 12 is child 2.
    view = gridView.getChildAt(position - firstVisPos);

    if (view != null) {
      final NavigationInfo model = getNavigationInfo(position);
      ViewHolder holder = (ViewHolder) view.getTag();
      if (holder == null) {
        holder = new ViewHolder();
        view.setTag(holder);
      }
      bindHolder(model, holder);
    }
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  static final class ViewHolder {
    ImageView dynamicImage;
    TextView labelText;
    ImageView iconImage;
  }
}
