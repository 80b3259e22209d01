/*
 * Shows the details of one gift bag and lets the user claim it. newInstance stores the bag id and
 * type id in the arguments, and onCreate copies them into the presenter's public fields.
 * onViewCreated hides the icon, wires the operate button to the presenter's claim call and asks
 * the presenter to load the detail. The presenter then calls back through the view methods here to
 * toggle the loading indicator, show toasts and fill the name, content and card code views,
 * checking isActive first.
 */
package com.lanrenia.sdk.giftbag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrenia.android.app.BaseFragment;
import com.google.common.base.Preconditions;
import com.lanrenia.sdk.R;
import com.lanrenia.sdk.auth.AuthHelper;
import com.lanrenia.sdk.bootstrap.Injection;
import com.lanrenia.sdk.data.model.GiftbagInfo;
import com.lanrenia.sdk.base.BasePresenter;

/**
 * Detail screen for one gift bag. The presenter is bound through setPresenter or bindPresenter
 * before onCreate (onCreate binds one itself when the system recreated the screen), because
 * onCreate writes the ids straight into it.
 */
public class GiftDetailFragment extends BaseFragment implements GiftDetailContract.GiftDetailView {

    private static final String ARG_GIFTBAG_TYPEID = "ARG_GIFTBAG_TYPEID";
    private static final String ARG_GIFTBAGID = "ARG_GIFTBAGID";

    private ImageView iconView;

    private TextView nameView;

    private TextView contentView;

    private TextView cardIdView;

    private Button operateButton;

    private GiftDetailPresenter presenter;

    public GiftDetailFragment() {
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        // The cast throws ClassCastException for any other presenter type, so only a
        // GiftDetailPresenter can be bound through this path.
        bindPresenter((GiftDetailPresenter) presenter);
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param giftbagId     礼包id
     * @param giftbagTypeId 礼包类型
     * @return A new instance of fragment GiftDetailFragment.
     */
    public static GiftDetailFragment newInstance(String giftbagId, String giftbagTypeId) {
        GiftDetailFragment fragment = new GiftDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_GIFTBAGID, giftbagId);
        args.putString(ARG_GIFTBAG_TYPEID, giftbagTypeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The GiftDetailPresenter constructor calls setPresenter on this view, so building it is
        // enough to fill the presenter field and the new object need not be kept.
        if (presenter == null) {
            // Recreated by the system: no container bound a presenter to this instance.
            new GiftDetailPresenter(Injection.provideUserRepository(mContext),
                    Injection.provideGiftRepository(mContext), this);
        }
        // Without arguments the presenter's ids keep whatever they held, which is null for a
        // freshly built presenter.
        if (getArguments() != null) {
            presenter.giftbagId = getArguments().getString(ARG_GIFTBAGID);
            presenter.giftbagTypeId = getArguments().getString(ARG_GIFTBAG_TYPEID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.acehand_fragment_gift;
    }

    @Override
    protected void init() {
        // onViewCreated and showGiftbag dereference these fields, so they rely on init having run
        // before them.
        iconView = (ImageView) findViewById(R.id.acehand_img_icon);
        nameView = (TextView) findViewById(R.id.acehand_tv_name);
        contentView = (TextView) findViewById(R.id.acehand_tv_content);
        cardIdView = (TextView) findViewById(R.id.acehand_tv_cardid);
        operateButton = (Button) findViewById(R.id.acehand_btn_operate);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActivityTitle(R.string.acehand_title_giftbag_detail);

        iconView.setVisibility(View.GONE);// 隐藏图标区域

        operateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Claims with a forced cache invalidation and the loading indicator on, using the
                // ids onCreate copied into the presenter; a successful claim only hides the
                // indicator and does not reload the shown detail.
                presenter.receiveGiftbag(true, true, presenter.giftbagId, presenter.giftbagTypeId);
            }
        });

        // Loading starts only after the views are bound and the listener is set, because the
        // presenter's callbacks write straight into those views.
        presenter.loadGiftDetail();
    }

    @Override
    public View createOptionsMenu() {
        return null;
    }

    @Override
    public boolean onBackPressed() {
        // Returning false reports the back press as not consumed here.
        return false;
    }

    @Override
    public void onTitleChanged(CharSequence title, int color) {

    }

    @Override
    public boolean isActive() {
        // The presenter checks this before touching the views, so callbacks that arrive after the
        // fragment is detached change nothing.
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
        // Messages that AuthHelper.isNotEmpty rejects produce no toast at all.
        if (AuthHelper.isNotEmpty(message)) {
            showTipToast(message);
        }
    }

    @Override
    public void showGiftbag(GiftbagInfo model) {
        // The name view is filled from getAppname, while the list rows show getName.
        nameView.setText(model.getAppname());
        contentView.setText(model.getContent());
        cardIdView.setText(model.getCardCode());
    }

    /**
     * 绑定交互器
     */
    public void bindPresenter(GiftDetailPresenter presenter) {
        // checkNotNull throws NullPointerException for null, so this path never resets the field
        // to null.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
