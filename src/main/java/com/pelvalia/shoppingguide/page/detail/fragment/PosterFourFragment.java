/*
 * Renders one share-poster layout: a large product image, three smaller ones, a price and coupon
 * block, a store tag, the title, an expiry line and a QR code with a tip. newInstance packs the
 * goods bean, the picture URLs and a QR visibility flag into the arguments. initView sizes the
 * images, reads those arguments, loads the pictures, sets the QR and tip visibility, and then
 * calls bindGoodsInfo to fill in the text. The public QR methods let the host set or replace the
 * code image later, and getImgQrShare exposes that view.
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

/**
 * 模板4
 */

public class PosterFourFragment extends BaseMvpFragment {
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
  @Bind(R.id.layout_colum1)
  LinearLayout layout_colum1;
  @Bind(R.id.poster_pic_2)
  SuperDraweeView posterPic2;
  @Bind(R.id.poster_pic_3)
  SuperDraweeView posterPic3;
  @Bind(R.id.poster_pic_4)
  SuperDraweeView posterPic4;
  /**
   * Set from the arguments in initView. bindGoodsInfo reads this field, not its parameter, for the
   * expiry date, so it must be assigned before that call.
   */
  private GoodsShareBean goodsShare;
  /**
   * Replaced by the argument list in initView, and becomes null if the "pics" key is absent.
   */
  private ArrayList<String> pics = new ArrayList<>();

  /**
   * The keys written here ("pics", "show" and KEY_BEAN) must match the ones initView reads.
   * isShow2Code decides whether the QR code and tip start out visible.
   */
  public static PosterFourFragment newInstance(GoodsShareBean goodsShare, ArrayList<String> picUrls,
                                               boolean isShow2Code) {
    Bundle args = new Bundle();
    PosterFourFragment fragment = new PosterFourFragment();
    args.putSerializable(BaseConstants.KEY_BEAN, goodsShare);
    args.putStringArrayList("pics", picUrls);
    args.putBoolean("show", isShow2Code);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_goods_share_poster_make4;
  }

  @Override
  protected BasePresenter createPresenter() {
    return new BasePresenter<>();
  }

  @Override
  protected void initView(View rootView) {
    // Sizes the images as squares from a 260dp base. For example, at a density where 1dp equals
    // 2px: the large image is 520 − 40 = 480px, and each small one is 520 / 3 = 173 (integer
    // division), minus 40, giving 133px.
    ViewGroup.LayoutParams pic1Params = posterPic1.getLayoutParams();
    pic1Params.width = DisplayUtil.dp2px(260.0) - DisplayUtil.dp2px(20.0);
    pic1Params.height = pic1Params.width;
    posterPic1.setLayoutParams(pic1Params);

    ViewGroup.LayoutParams pic2Params = posterPic2.getLayoutParams();
    pic2Params.width = DisplayUtil.dp2px(260.0) / 3 - DisplayUtil.dp2px(20.0);
    pic2Params.height = pic2Params.width;
    posterPic2.setLayoutParams(pic2Params);

    ViewGroup.LayoutParams pic3Params = posterPic3.getLayoutParams();
    pic3Params.width = DisplayUtil.dp2px(260.0) / 3 - DisplayUtil.dp2px(20.0);
    pic3Params.height = pic3Params.width;
    posterPic3.setLayoutParams(pic3Params);

    ViewGroup.LayoutParams pic4Params = posterPic4.getLayoutParams();
    pic4Params.width = DisplayUtil.dp2px(260.0) / 3 - DisplayUtil.dp2px(20.0);
    pic4Params.height = pic4Params.width;
    posterPic4.setLayoutParams(pic4Params);

    Bundle args = getArguments();
    // With no arguments, no picture, text or QR visibility is applied, and the layout defaults
    // remain.
    if (args != null) {
      goodsShare = (GoodsShareBean) args.getSerializable(BaseConstants.KEY_BEAN);
      pics = args.getStringArrayList("pics");
      // All four images need at least four URLs. With three or fewer, none are loaded; any URLs
      // after the fourth are ignored.
      if (pics != null && pics.size() > 3) {
        ImageLoadUtil.loadWithRadius(pics.get(0), posterPic1, 5f);
        ImageLoadUtil.loadWithRadius(pics.get(1), posterPic2, 5f);
        ImageLoadUtil.loadWithRadius(pics.get(2), posterPic3, 5f);
        ImageLoadUtil.loadWithRadius(pics.get(3), posterPic4, 5f);
      }
      // A missing flag defaults to false, which hides both the tip and the QR code.
      setTipVisible(args.getBoolean("show", false));
      // 填充商品信息
      bindGoodsInfo(goodsShare);
    }
  }

  private void bindGoodsInfo(GoodsShareBean goodsBean) {
    if (goodsBean == null) {
      return;
    }
    // A coupon counts only when the parsed coupon price is above zero. For a value of "5", the
    // coupon block shows the formatted amount followed by 元券, and the original price is shown
    // struck through.
    boolean isWithCoupon = NumberUtil.parseDouble(goodsBean.getQuan_price()) > 0;
    if (isWithCoupon) {
      // 有优惠券
      layoutCoupon.setVisibility(View.VISIBLE);
      tvPriceOrigin.setVisibility(View.VISIBLE);
      String originPrice = "¥" + NumberUtil.formatPrice(goodsBean.getOriginal_price());
      tvPriceOrigin.setText(originPrice);
      // setFlags replaces every paint flag with just strike-through and anti-aliasing.
      tvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
      tvPrice.setText(goodsBean.getPrice());
      tvPricePre.setText(String.format(Locale.CHINESE, "%s¥", goodsBean.getGoods_price_text()));
      tvCoupon.setText(String.format(Locale.CHINESE, "%s元券", NumberUtil.formatPrice(goodsBean.getQuan_price())));
    } else {
      // INVISIBLE hides the coupon block but keeps its space, so the poster layout does not shift.
      // This branch builds the prefix from the price type, not the price text.
      layoutCoupon.setVisibility(View.INVISIBLE);
      tvPricePre.setText(goodsBean.getGoods_price_type() + "¥");
      tvPrice.setText(goodsBean.getPrice());
    }
    // Only the value 1 selects the Tmall tag; any other value selects the Taobao tag.
    boolean isTmall = goodsBean.getIs_tmall() == 1;
    if (isTmall) {
      imgGoodsChannel.setImageResource(R.drawable.view_ic_tmall_tag_long);
    } else {
      imgGoodsChannel.setImageResource(R.drawable.view_ic_taobao_tag_long);
    }
    String goodsName = goodsBean.getTitle();
    if (!TextUtils.isEmpty(goodsName)) {
      int indent = DisplayUtil.dp2px(23);
      SpannableString spannableString = new SpannableString(goodsName);
      LeadingMarginSpan.Standard leadingMarginSpan = new LeadingMarginSpan.Standard(indent, 0);
      spannableString.setSpan(leadingMarginSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
      tvGoodsName.setText(spannableString);
    }
    // 截止时间: x月x日前有效
    long timeEnd = goodsShare.getGoods_end_time() * 1000L;
    String endTime = DateUtil.getMonth(timeEnd) + "月" + DateUtil.getDay(timeEnd) + "日前有效";
    tvLimitDate.setText(endTime);
  }

  public void showErrorQrCode() {
    // Swaps in the error image without changing visibility, so a hidden QR view stays hidden.
    imgQrShare.setImageDrawable(getResources().getDrawable(R.drawable.view_error_qr));
  }

  public void setTipVisible(boolean isShow) {
    // The tip and the QR image are toggled together. INVISIBLE keeps their space, so the poster
    // size stays the same.
    tv_tip1.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
  }

  public void loadQrCode(String qrCodeUrl, boolean isShow) {
    // An empty URL forces the QR view visible whatever isShow says, and keeps the current image.
    // Otherwise visibility follows isShow, and a bitmap is generated from the URL text.
    if (TextUtils.isEmpty(qrCodeUrl)) {
      imgQrShare.setVisibility(View.VISIBLE);
    } else {
      imgQrShare.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
      Bitmap bitmap = QrCodeUtil.createQrCode(qrCodeUrl);
      imgQrShare.setImageBitmap(bitmap);
    }
  }

  public AppCompatImageView getImgQrShare() {
    return imgQrShare;
  }
}
