/*
 * Lists gift bags, either all of them or only claimed ones, depending on the filter type passed to
 * newInstance. onCreate copies that type into the presenter, and onViewCreated sets the title and
 * item click handling, then asks the presenter to refresh. The presenter answers through
 * showGiftbags with the filtered list, which builds or refills the adapter. Tapping a row, or the
 * operate button of an unclaimed gift, navigates to the detail screen with the gift's id and type
 * id, while the button of a claimed gift copies its card code instead. The close button in the
 * options view and the back key both finish the activity.
 */
package com.lanrenia.sdk.giftbag;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.data.model.GiftbagInfo;
import com.lanrenia.sdk.base.BasePresenter;
import com.lanrenia.sdk.toast.ToastUtil;
import com.lanrenia.sdk.util2.ClipboardUtil;

import java.util.List;

public class GiftbagListFragment extends BaseFragment implements GiftbagContract.GiftbagListView {

    private static final String ARG_FILTER_TYPE = "ARG_SCENETAG";

    private ListView listView;

    private GiftbagAdapter adapter;

    private GiftbagListPresenter presenter;

    public GiftbagListFragment() {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // Casting to GiftbagListPresenter throws for any other presenter type.
        bindPresenter((GiftbagListPresenter) presenter);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param giftbagFilterType 礼包过滤类型：1-所有礼包，2-已领取
     * @return A new instance of fragment GiftbagListFragment.
     */
    public static GiftbagListFragment newInstance(int giftbagFilterType) {
        GiftbagListFragment fragment = new GiftbagListFragment();
        Bundle args = new Bundle();
        // The filter type is stored under ARG_FILTER_TYPE and read back in onCreate.
        args.putInt(ARG_FILTER_TYPE, giftbagFilterType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter has to be bound before this runs, because its field is written directly.
        if (getArguments() != null) {
            // A missing key yields 0, which the presenter treats like "all".
            presenter.filterType = getArguments().getInt(ARG_FILTER_TYPE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_giftbag;
    }

    @Override
    protected void init() {
        listView = (ListView)findViewById(R.id.acehand_lv_container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(R.string.acehand_title_giftbag);

        listView.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list; rows exist only after showGiftbags has
                // created the adapter.
                GiftbagInfo model = adapter.getGiftbag(position);
                openGiftbag(model);
            }
        });
        // refresh loads the user first and requests the list only after that succeeds, so nothing
        // is shown when the user cannot be loaded.
        presenter.refresh();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View createOptionsMenu() {
        // Inflated with a null parent, so no layout params are taken from a container.
        View view = LayoutInflater.from(mContext).inflate(R.layout.acehand_menu_close, null);
        view.findViewById(R.id.acehand_ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button reports RESULT_CANCELED, while the back key below calls
                // finishActivity without a result code.
                finishActivity(Activity.RESULT_CANCELED);
            }
        });
        return view;
    }

    @Override
    public boolean onBackPressed() {
        finishActivity();
        // true marks the back press as consumed by this fragment.
        return true;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {

    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void setLoadingVisible(boolean active) {
        if (active) {
            showLoading(getString(R.string.acehand_please_waiting));
        } else {
            removeLoading();
        }
    }

    @Override
    public void showMessage(String message) {
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void showGiftbags(List<GiftbagInfo> datas) {
        // The adapter is built from the first list each list view receives (the view is made anew
        // when the screen comes back from the detail). Later results are copied into that same list
        // through setDatas.
        if (listView.getAdapter() == null) {
            adapter = new GiftbagAdapter(mContext, datas, listView);
            // The filter type is copied once, when the adapter is built, and decides the button
            // label and code visibility of every row.
            adapter.setFilterType(presenter.filterType);
            adapter.setOperateClickListener(itemClickListener);
            listView.setAdapter(adapter);
        } else {
            adapter.setDatas(datas);
        }
    }

    /**
     * Kept in a field so showGiftbags can hand the same listener to the adapter; it is set when
     * the fragment is constructed, before any list arrives.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            // The id check limits the handling to the operate button, the only view the adapter
            // gives this listener to.
            if (viewId == R.id.acehand_btn_operate) {
                GiftbagInfo model = (GiftbagInfo) v.getTag();
                // The branch follows the gift's own isOpened flag rather than the adapter's filter
                // type, so in either list a claimed gift's button copies its code and an unclaimed
                // gift's button opens its detail.
                if (model.isOpened()) {
                    // 已领取
                    ClipboardUtil.copyToClipboard(mContext, model.getCardCode());
                    ToastUtil.show(mContext, R.string.acehand_copy_to_clipboard);
                } else {
                    // 未领取
                    openGiftbag(model);
                }
            }
        }
    };

    public void openGiftbag(GiftbagInfo model){
        // Passes the gift id before its type id, the order GiftDetailFragment.newInstance takes
        // them in.
        mListener.navigate("GiftFragment","1",model.getId() ,model.getTypeId());
    }

    /**
     * 绑定交互器
     */
    public void bindPresenter(GiftbagListPresenter presenter) {
        // checkNotNull rejects null with a NullPointerException.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
