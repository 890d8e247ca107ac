/*
 * Shows a goods list screen whose title comes from the launching intent, with pull-to-refresh,
 * floating buttons, a loading view and a network error view. All of these are handed to a
 * NineGatherPresenter through the NineGatherView getters. initViews sets listeners and the title,
 * and loadData starts the first request only when the list has no adapter. onRefresh asks again
 * with a different value. The presenter is created in initPresenter and must exist before loadData
 * or onRefresh run.
 */
package com.pelvalia.shoppingguide.page.index.nine;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.index.nine.presenter.NineGatherPresenter;
import com.pelvalia.shoppingguide.page.index.nine.presenter.NineGatherPresenterApi;
import com.pelvalia.shoppingguide.ui.activity.base.BaseActivity;
import com.pelvalia.shoppingguide.util.net.NetSettingUtil;
import com.pelvalia.shoppingguide.util.statusbar.StatusBarUtil;

/**
 * 九块九 - 商品列表
 */
public class NineGatherGoodsListActivity extends BaseActivity implements OnRefreshListener, NineGatherView {

    @Bind(R.id.tv_goods_list_title)
    TextView tvGoodsListTitle;
    @Bind(R.id.ll_title_bar)
    LinearLayout ll_title_bar;
    @Bind(R.id.linear_left_back)
    LinearLayout linearLeftBack;

    @Bind(R.id.custom_dialog_progress_message)
    TextView tvLoadingMessage;
    //recyclerview
    @Bind(R.id.swipe_target)
    RecyclerView recyclerGoodsList;
    //swipetoloadlayout
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;
    //float btn
    @Bind(R.id.relative_float_btn)
    RelativeLayout relativeFloatBtn;
    @Bind(R.id.linear_float_btn_num)
    LinearLayout linearFloatBtnNum;
    @Bind(R.id.tv_float_btn_num_current)
    TextView tvFloatBtnNumCurrent;
    @Bind(R.id.tv_float_btn_num_total)
    TextView tvFloatBtnNumTotal;
    @Bind(R.id.linear_float_btn_to_top)
    LinearLayout linearFloatBtnToTop;
    //error
    @Bind(R.id.linear_net_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.tv_net_error_go_net_setting)
    TextView tvNetErrorGoNetSetting;
    @Bind(R.id.btn_net_error_reload)
    Button btnErrorReload;
    //loading
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;

    /**
     * Typed as the API interface, so only the NineGatherPresenterApi methods are visible here.
     */
    private NineGatherPresenterApi presenter;

    /**
     * Replaced in initViews by the intent_title extra; it becomes null if that extra is missing.
     */
    private String title = "Title";

    /**
     * Opens the system network settings from this activity when the error view's settings text is
     * tapped.
     */
    public void setNetErrorListener() {
        tvNetErrorGoNetSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NetSettingUtil.openNetSetting(NineGatherGoodsListActivity.this);
            }
        });
    }

    @Override
    public void initPresenter() {
        presenter = new NineGatherPresenter(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initIntentData() {
        // String concatenation turns a missing intent_tag extra into "_null", while a tag "a"
        // gives "_a".
        tagSuffix = "_" + intent.getStringExtra("intent_tag");
    }

    @Override
    protected void loadData() {
        // An adapter means the list is already set up, so a repeated call skips both initRecycler
        // and the first request.
        if (recyclerGoodsList.getAdapter() == null) {
            this.presenter.initRecycler();
            this.presenter.loadData(70002);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nine_gather_goods_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        title = intent.getStringExtra("intent_title");

        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The activity itself is the listener; onClick finishes the activity for this view's id
        // and ignores any other id.
        linearLeftBack.setOnClickListener(this);

        this.tvGoodsListTitle.setText(title);

        setNetErrorListener();
        // Passes the bound title bar so the status bar utility can adjust it for this activity.
        StatusBarUtil.adjustTitleBar(NineGatherGoodsListActivity.this, ll_title_bar, true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_left_back:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public RecyclerView getRecyclerGoodsList() {
        return recyclerGoodsList;
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return relativeFloatBtn;
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        return linearFloatBtnNum;
    }

    @Override
    public TextView getFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    @Override
    public TextView getFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    @Override
    public LinearLayout getFloatBtnToTopLayout() {
        return linearFloatBtnToTop;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public TextView getLoadingMessage() {
        return tvLoadingMessage;
    }

    @Override
    public void onRefresh() {
        // Refresh sends 70001, while the first load in loadData sends 70002.
        presenter.loadData(70001);
    }
}
