/*
 * Shows one product as a share poster: a single square picture, price and coupon text, a channel
 * tag, the title, a validity date, and a QR image with a tip that can be shown or hidden.
 * newInstance packs the product, picture URLs and QR flag into the arguments. initView later reads
 * them back, sizes and loads the picture, applies the flag and fills the text through bindGoods.
 * Callers then use loadQrCode, showErrorQr or getImgQrShare to set or reach the QR image. initView
 * dereferences the bound views, so binding must already have run.
 */
package com.pelvalia.shoppingguide.page.detail.fragment;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.dataoke.shoppingguide.app625544.R;
import com.pelvalia.shoppingguide.page.detail.bean.GoodsShareBean;
import com.pelvalia.shoppingguide.util.display.DisplayUtil;
import com.pelvalia.shoppingguide.util.picload.QrCodeUtil;
import com.pelvalia.shoppingguide.util.time.DateUtil;
import com.dtk.lib_base.BaseConstants;
import com.dtk.lib_base.mvp.BaseMvpFragment;
import com.dtk.lib_base.mvp.BasePresenter;
import com.dtk.lib_base.utinity.NumberUtil;
import com.dtk.lib_view.imageview.ImageLoadUtil;
import com.dtk.lib_view.imageview.SuperDraweeView;

import java.util.ArrayList;
import java.util.Locale;

public class PosterOneFragment extends BaseMvpFragment {

    @Bind(R.id.poster_pic_1)
    SuperDraweeView posterPic1;
    @Bind(R.id.tv_price_pre)
    AppCompatTextView tvPricePre;
    @Bind(R.id.tv_price)
    AppCompatTextView tvPrice;
    @Bind(R.id.tv_price_origin)
    AppCompatTextView tvPriceOrigin;
    @Bind(R.id.tv_coupon)
    TextView tvCoupon;
    @Bind(R.id.layout_coupon)
    LinearLayout layoutCoupon;
    @Bind(R.id.img_goods_channel)
    AppCompatImageView imgGoodsChannel;
    @Bind(R.id.tv_goods_name)
    AppCompatTextView tvGoodsName;
    @Bind(R.id.tv_limit_date)
    TextView tvLimitDate;
    @Bind(R.id.layout_goods_info)
    RelativeLayout layoutGoodsInfo;
    @Bind(R.id.img_qr_share)
    AppCompatImageView imgQrShare;
    @Bind(R.id.tv_tip1)
    AppCompatTextView tv_tip1;

    private GoodsShareBean goods;
    ArrayList<String> picUrls = new ArrayList<>();

    /**
     * The keys written here (KEY_BEAN, "pics" and "show") must match the ones initView reads, and
     * the product goes in through putSerializable.
     */
    public static PosterOneFragment newInstance(GoodsShareBean goodsDetailBean, ArrayList<String> picUrls,boolean hasqrcode) {
        Bundle args = new Bundle();
        PosterOneFragment fragment = new PosterOneFragment();
        args.putSerializable(BaseConstants.KEY_BEAN, goodsDetailBean);
        args.putStringArrayList("pics", picUrls);
        args.putBoolean("show", hasqrcode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

        // Forces the picture to a square: the width comes from dp2px(260.0) and the height copies
        // it.
        ViewGroup.LayoutParams layoutParams = posterPic1.getLayoutParams();
        layoutParams.width = DisplayUtil.dp2px(260.0);
        layoutParams.height = layoutParams.width;
        posterPic1.setLayoutParams(layoutParams);

        // With no arguments nothing is loaded or bound, and the layout keeps its defaults.
        Bundle args = getArguments();
        if (args != null) {
            goods = (GoodsShareBean) args.getSerializable(BaseConstants.KEY_BEAN);
            // This replaces the empty list from the field initializer and is null when the key is
            // absent, hence the null check. Only the first URL is used, so a list of one is
            // enough.
            picUrls = args.getStringArrayList("pics");
            if (picUrls != null&&picUrls.size()>0){
                ImageLoadUtil.loadWithRadius(picUrls.get(0), posterPic1, 5.0F, 5.0F, 0.0F, 0.0F);
            }

            setTipVisible(args.getBoolean("show",false));
            bindGoods(goods);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_share_poster_make1;
    }

    @Override
    protected BasePresenter createPresenter() {
        return new BasePresenter<>();
    }

    private void bindGoods(GoodsShareBean goodsDetailBeen) {
        if (goodsDetailBeen != null) {
            // The coupon branch is chosen when the parsed coupon amount is above zero. "5" gives
            // 5.0 and shows the coupon row and the struck-through original price, while "0" hides
            // the coupon row with INVISIBLE, which keeps its space.
            boolean showCoupon = NumberUtil.parseDouble(goodsDetailBeen.getQuan_price()) > 0;
            // 价格模块
            if (showCoupon) {
                layoutCoupon.setVisibility(View.VISIBLE);
                tvPriceOrigin.setVisibility(View.VISIBLE);
                String orginal = "¥" + NumberUtil.formatPrice(goodsDetailBeen.getOriginal_price());
                tvPriceOrigin.setText(orginal);
                // setFlags replaces all paint flags, so anti-aliasing is set again next to the
                // strike-through.
                tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

                tvPrice.setText(goodsDetailBeen.getPrice());
                tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsDetailBeen.getGoods_price_text()));
                tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goodsDetailBeen.getQuan_price())));
            } else {
                layoutCoupon.setVisibility(View.INVISIBLE);

                tvPricePre.setText(goodsDetailBeen.getGoods_price_type() + "¥");
                tvPrice.setText(goodsDetailBeen.getPrice());
            }

            boolean isTmall = goodsDetailBeen.getIs_tmall() == 1;
            // 渠道类型
            if (isTmall) {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
            } else {
                imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
            }
            String name = goodsDetailBeen.getTitle();
            if (!TextUtils.isEmpty(name)) {
                SpannableString spannableString = new SpannableString(name);
                // Indents only the first line of the title by dp2px(23) pixels, leaves later lines
                // at zero, and covers the whole title. An empty or null title leaves whatever text
                // the view already had.
                LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(DisplayUtil.dp2px(23), 0);
                spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(),
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                tvGoodsName.setText(spannableString);
            }
            // 限定期限
            long coupon_end_time = goods.getGoods_end_time() * 1000L;
            // The end time scaled by 1000L is computed in long, so a value such as 2,000,000,000
            // becomes 2,000,000,000,000 without int overflow. DateUtil then takes the month and
            // day from it to build the validity text.
            String limitDate = DateUtil.getMonth(coupon_end_time) + "月" + DateUtil.getDay(coupon_end_time) + "日前有效";
            tvLimitDate.setText(limitDate);
        }
    }

    /**
     * Toggles the tip text and the QR image together. INVISIBLE rather than GONE keeps their
     * space, so the poster layout does not shift.
     */
    public void setTipVisible(boolean show) {
        tv_tip1.setVisibility(show?View.VISIBLE:View.INVISIBLE);
        imgQrShare.setVisibility(show?View.VISIBLE:View.INVISIBLE);
    }

    /**
     * With an empty or null URL the QR view is made visible and keeps its current image. Otherwise
     * visibility follows show, and the view gets a bitmap built from the URL.
     */
    public void loadQrCode(String qrCodeUrl, boolean show) {

        if (TextUtils.isEmpty(qrCodeUrl)) {
            imgQrShare.setVisibility(View.VISIBLE);
        } else {
            imgQrShare.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            Bitmap bitmap = QrCodeUtil.createQrCode(qrCodeUrl);
            imgQrShare.setImageBitmap(bitmap);
        }
    }

    /**
     * Replaces the QR image with an error drawable without changing its visibility.
     */
    public void showErrorQr() {
        imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
    }

    public AppCompatImageView getImgQrShare() {
        return imgQrShare;
    }
}
