/*
 * Shows AliSearchAdInfo search ads in a RecyclerView, one list_item_search_ad row each, and turns
 * a tap on a row into a statistics upload followed by the ad's own click handling. setAds replaces
 * the list and refreshes it, onBindViewHolder fills a row's texts, divider lines and picture, and
 * each AdViewHolder sends its tap to onAdClick. getItemCount, getAd and binding all read the same
 * ad list; once release sets it to null they report zero items and no ad. The Context given to the
 * constructor is cast to Activity on click, so it must be an Activity.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.StatInfo;

import com.telnenor.mobile.search.AliSearchAdInfo;
import com.xg.nine.R;

import common.CommonUtils;
import common.StatisticsUtil;

import manage.AppCore;

import network.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class SearchAdAdapter extends RecyclerView.Adapter {

    /**
     * Pixel size of dimen size_5, subtracted from the picture height in loadAdImage.
     */
    private final int padding;
    /**
     * Passed to getGoodsImgLink to pick the picture URL, and written into the ad's image link when
     * the ad is clicked.
     */
    private int imageSize;
    private StatInfo statInfo;
    private String keyword, ztcKey;
    private Context context;
    private List<AliSearchAdInfo> ads;
    private final LayoutInflater inflater;
    private List<String> labels;

    public SearchAdAdapter(Context context, int imageSize,String keyword, StatInfo statInfo, String ztcKey) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.statInfo = statInfo;
        this.ztcKey = ztcKey;
        this.ads = new ArrayList<>();
        this.padding = this.context.getResources().getDimensionPixelOffset(R.dimen.size_5);
        this.imageSize = imageSize;
        this.keyword = keyword;
    }

    /**
     * Clears the adapter's own list and adds the given items to it rather than keeping the
     * caller's list, so later changes to goodsInfoList are not shown until setAds runs again.
     */
    public void setAds( List<AliSearchAdInfo> goodsInfoList) {
        this.ads.clear();
        this.ads.addAll(goodsInfoList);
        notifyDataSetChanged();
    }


    /**
     * Empties and drops the lists; afterwards getItemCount returns 0, getAd returns null and
     * onBindViewHolder returns at once.
     */
    public void release() {
        if (labels != null) {
            labels.clear();
            labels = null;
        }
        if (ads != null) {
            ads.clear();
            ads = null;
        }
    }

    /**
     * Holds the row's views and uses the whole row as the click target.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        public View verticalLine; // right
        public View firstLine;
        public View verticalLineLeft;  //left
        public TextView orderCount;
        public TextView tag;
        public TextView originalPrice;
        public ImageView picture;
        public TextView title;
        public TextView price;
        public ImageView sourceIcon;
        public TextView tagSecond;

        public AdViewHolder(View itemView) {
            super(itemView);
            verticalLine = itemView.findViewById(R.id.goods_item_vertical_line);
            firstLine =  itemView.findViewById(R.id.first_line);
            verticalLineLeft = itemView.findViewById(R.id.goods_item_vertical_line_left);
            orderCount = (TextView) itemView.findViewById(R.id.text_order_count);
            tag = (TextView) itemView.findViewById(R.id.tag);
            sourceIcon=(ImageView) itemView.findViewById(R.id.iv_goods_source);
            picture = (ImageView) itemView.findViewById(R.id.imageview_search_goods_pic);
            tagSecond = (TextView) itemView.findViewById(R.id.tag);
            price = (TextView) itemView.findViewById(R.id.text_price);
            originalPrice = (TextView) itemView.findViewById(R.id.text_original_price);
            title = (TextView) itemView.findViewById(R.id.textview_goods_title);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is passed on unchecked; getAd inside onAdClick turns a negative or too
            // large position into null, so nothing happens.
            onAdClick(getPosition());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(inflater.inflate(R.layout.list_item_search_ad, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (ads == null || ads.size() < 1) return;
        AliSearchAdInfo ad = ads.get(position);
        if (ad == null) return;
        AdViewHolder h = (AdViewHolder) holder;
        // The top divider shows only at positions 0 and 1, and the right or left vertical line
        // alternates with parity: position 3, for example, gets the left line and no top line.
        h.firstLine.setVisibility((position == 0 || position == 1) ? View.VISIBLE : View.GONE);
        h.verticalLine.setVisibility(position %2==0?View.VISIBLE:View.GONE);
        h.verticalLineLeft.setVisibility(position %2!=0?View.VISIBLE:View.GONE);
        h.price.setText(String.valueOf(ad.getSellPrice()));
        h.originalPrice.setText(context.getString(R.string.str_price_symbole)+String.valueOf(ad.getGoodsPrice()));
        // OR keeps the other paint flags; holders are reused, and setting the same flag again on a
        // later bind changes nothing.
        h.originalPrice.getPaint().setFlags(h.originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线效果
        h.orderCount.setText(""+String.valueOf(ad.getSell())+context.getString(R.string.str_person_buy));
        h.sourceIcon.setImageResource(ad.isMall()? R.drawable.ico_tmall:R.drawable.ico_taobao);
        h.title.setText(ad.getTitle());
        loadAdImage(h, ad);
    }

    @Override
    public int getItemCount() {
        return ads == null ? 0 : ads.size();
    }

    private void loadAdImage(AdViewHolder h, AliSearchAdInfo ad) {
        // The picture gets half of AppCore.platformId as width and that minus padding as height:
        // with 1080 and a padding of 10 this gives 540 by 530.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppCore.platformId/2, AppCore.platformId/2- padding);
        h.picture.setLayoutParams(lp);

        CommonUtils.log('i',"XG--->" + "AdSearchAdapter,image url=");
        ImageLoader.loadImagePlaceholder(context,ad.getGoodsImgLink(imageSize), R.drawable.goods_default,R.drawable.goods_default,h.picture);
    }

    public AliSearchAdInfo getAd(int position) {
        // Returns null for a null list or an out-of-range position, so callers only need a null
        // check.
        return ads == null || position < 0 || position >=getItemCount()? null : ads.get(position);
    }


    public void onAdClick(int position) {
        AliSearchAdInfo ad = getAd(position);
        if (ad != null) {
            ad.setGoodsImgLink(String.valueOf(imageSize));
            if (statInfo != null) {
                // The stat position is 1-based: a tap on position 0 reports 1.
                statInfo.setP(position + 1);
                statInfo.setKey("ztc_good");
                statInfo.setType(7);
                statInfo.setZtc_key(ztcKey);
            }
            // Runs whether or not statInfo was filled, since the null check above covers only the
            // setters.
            StatisticsUtil.uploadStat(statInfo);
            if (ad != null) {
                // Needs context to be an Activity; any other Context makes this cast throw
                // ClassCastException.
                ad.onClickAd((Activity) context);
            }
        }
    }

}
