/*
 * Lists product results for one search advert, passed in through the launching Intent, in a
 * two-column grid whose footer can offer a next advert. initDatas reads the advert and the
 * optional StatInfo, and initViews builds the list and adapter from them before calling
 * setupSearch. setupSearch configures an AliSearch request and starts it through requestAd.
 * onJsonResult stores a following advert and shows the next-shop button, and tapping that button
 * swaps the advert in and reruns setupSearch.
 */
package entryView;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import adapter.SearchAdAdapter;

import app.callback.JsonResultListener;

import baseclass.SearchADListInfo;
import baseclass.StatInfo;

import com.telnenor.mobile.search.AliSearch;
import com.telnenor.mobile.search.AliSearchListener;
import com.telnenor.mobile.search.AlimmSearchParams;
import com.xg.nine.R;

import common.CommonUtils;
import common.JsonUtils;
import common.MiscUtils;

import entryView.base.BaseActivity;

import java.io.Serializable;

import org.json.JSONObject;

import widget.CircleImageView;
import widget.HeaderFooterAdapter;
import widget.PercentProgressBar;
import widget.XgGridLayoutManager;
import widget.XgRecyclerView;

/**
 * @Description: 广告搜索页
 */
public class AdSearchActivity extends BaseActivity implements JsonResultListener ,
        View.OnClickListener {

    private ProgressBar progressBar;

    private TextView titleView;
    private XgRecyclerView recyclerView ;
    /** 滚动监听 */
    private RecyclerView.OnScrollListener scrollListener;
    private XgGridLayoutManager layoutManager;

    /*搜索初始化类*/
    private AliSearch aliSearch;
    /* 搜索参数*/
    private AlimmSearchParams searchParams;
    private AliSearchListener searchListener;
    SearchAdAdapter adapter;

    SearchADListInfo.DataEntity adInfo;
    PercentProgressBar percentBar;
    CircleImageView backButton;

    /** 数据包装 */
    private HeaderFooterAdapter wrapperAdapter;
    View footerView;
    /** 去下一家  */
    private TextView nextShopView;

    /** 下一个广告*/
    private SearchADListInfo.DataEntity nextAdInfo;

    private StatInfo statInfo;

    /**
     * Both listeners get this activity and exist before initViews attaches the scroll listener and
     * setupSearch registers the search listener.
     */
    public AdSearchActivity(){
        scrollListener = new AdSearchScrollListener(this);
        searchListener = new AdSearchResultListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks skip anything that was never created; clearing listeners, removing views and
        // releasing the adapter drop the list's links to this activity.
        if(recyclerView != null){
            recyclerView.clearOnScrollListeners();
            recyclerView.removeAllViews();
            recyclerView = null;
        }
        if(adapter != null){
            adapter.release();
            adapter = null;
        }
        if(aliSearch != null ){
            aliSearch = null;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ad_search;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /** 初始化界面 */
    @Override
    public void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.progress_ad);
        titleView = (TextView) findViewById(R.id.text_title);
        recyclerView = (XgRecyclerView) findViewById(R.id.listview_ad_goods);

        layoutManager = new XgGridLayoutManager(this, 2);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        percentBar = (PercentProgressBar) findViewById(R.id.percent_bar);
        backButton = (CircleImageView)findViewById(R.id.image_ad_top_back);
        backButton.setOnClickListener(this);
        // Needs adInfo already set by initDatas; statInfo may be null here when the extra was
        // missing or not a StatInfo.
        adapter = new SearchAdAdapter(this,adInfo.getSize(),adInfo.getId(),statInfo, MiscUtils.decodeUrl(adInfo.getKeyword()));
        wrapperAdapter = new HeaderFooterAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);

        // The footer is inflated without a parent and starts hidden; onJsonResult shows or hides
        // only its next-shop text view.
        footerView = View.inflate(this, R.layout.common_footer, null);
        wrapperAdapter.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        nextShopView = (TextView) footerView.findViewById(R.id.tv_next_shop);
        nextShopView.setText(getString(R.string.go_next_special));
        setupSearch();
    }


    @Override
    protected void initDatas() {
        super.initDatas();
        Intent intent = getIntent();
        adInfo = (SearchADListInfo.DataEntity) intent.getSerializableExtra("search_ad_info");
        Serializable obj = intent.getSerializableExtra("stat_info");
        // instanceof already rejects null, so a missing or wrongly typed extra leaves statInfo
        // null.
        if(obj != null && (obj instanceof StatInfo)){
            statInfo = (StatInfo) obj;
        }
        if(adInfo == null){
        }
    }

    private void setupSearch(){
        titleView.setText(MiscUtils.decodeUrl(adInfo.getTitle()));
        aliSearch = new AliSearch(this, MiscUtils.decodeUrl(adInfo.getSubway_pid()));
        searchParams = new AlimmSearchParams();
        // Prices arrive as strings; Double.parseDouble throws NumberFormatException for
        // non-numeric text and NullPointerException for null.
        double beginPrice = Double.parseDouble(adInfo.getBegin_price());
        double endPrice = Double.parseDouble(adInfo.getEnd_price());
        searchParams.setGprice(beginPrice, endPrice);
        // is_tmall 1 calls setIsmall(true) and 2 calls setIsmall(false); 0 or any other value
        // leaves that parameter untouched.
        if(adInfo.getIs_tmall() != 0 ){
            if(adInfo.getIs_tmall() == 1){
                searchParams.setIsmall(true);
            }else if(adInfo.getIs_tmall() == 2){
                searchParams.setIsmall(false);
            }
        }
        // A new AliSearch and parameter set are built on every call, so a next advert starts from
        // offset 0 with its own keyword, prices and pid.
        aliSearch.setOffset(MiscUtils.decodeUrl(adInfo.getKeyword()), searchParams, 0);
        aliSearch.setAliSearchListener(searchListener);
        requestAd();
    }

    private void requestAd(){
        // Sends nothing unless both the search object and the progress bar exist; the bar is made
        // visible before the asynchronous request, with adInfo.getNum() as its last argument.
        if(aliSearch != null && progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
            aliSearch.asynRequestAd(MiscUtils.decodeUrl(adInfo.getKeyword()), searchParams,adInfo.getNum());
        }
    }
    public void hideProgress(boolean isSuccess) {
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
            // The round top-back button only scrolls the grid to its first item.
            if(v.getId() == R.id.image_ad_top_back){
                recyclerView.scrollToPosition(0);
            }else if(v.getId() == R.id.tv_next_shop){
                // nextAdInfo comes from onJsonResult, which attaches this listener only after
                // parsing an advert with a non-null id.
                adInfo = nextAdInfo;
                setupSearch();
                if(recyclerView != null){
                    recyclerView.scrollToPosition(0);
                }
            }
    }

    @Override
    public void onJsonResult(JSONObject response) {
        // Expects a "result" object holding a "data" string; a missing result or empty data leaves
        // nextAdInfo and the button unchanged.
        JSONObject result = response.optJSONObject("result");
        if (result != null) {
            String data = result.optString("data");
            if (!CommonUtils.isEmpty(data)) {
                nextAdInfo = JsonUtils.parseObject(data, SearchADListInfo.DataEntity.class);
                if (nextAdInfo != null && nextAdInfo.getId() != null) {
                    //有广告
                    nextShopView.setVisibility(View.VISIBLE);
                    nextShopView.setOnClickListener(this);
                } else {
                    nextShopView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onResult(String msg, int code) {
        // Any non-JSON outcome, whatever its message or code, hides the next-shop button.
        nextShopView.setVisibility(View.GONE);
    }
}
