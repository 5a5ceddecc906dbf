/*
 * Receiver for parsed HTTP results. It has one method for network failure and one method for each
 * kind of result, which takes a BaseBean or a GenericBean typed to the matching baseclass model.
 * Some methods also take int ids or counts, and requestActionWithTag passes back an Object tag
 * along with the bean.
 */
package network;

import baseclass.AdAlertInfo;
import baseclass.AppInfo;
import baseclass.BrandInfo;
import baseclass.CheckVer;
import baseclass.FeedbackLableInfo;
import baseclass.GoodsInfo;
import baseclass.MenuCfgInfo;
import baseclass.MessageCenterInfo;
import baseclass.MsqDetail;
import baseclass.PushDetail;

import bean.BaseBean;
import bean.GenericBean;

/**
 * Wrapper of http result
 *
 */
public interface DataCallback {

    /**
     * Reports network failure and carries no payload.
     */
    void Resp_NetError();

    void requestCheckVer(GenericBean<CheckVer> data);

    void requestMsqDetail(GenericBean<MsqDetail> data, int id);

    void requestBrandList(GenericBean<BrandInfo> data, int id, int num);

    void requestAction(BaseBean data);

    void requestActionWithTag(BaseBean data, Object tag);

    void requestGoodsList(GenericBean<GoodsInfo> data);

    void requestGoodsListPage(GenericBean<GoodsInfo> data, int id);

    /**
     * Same as requestGoodsListPage but with the extra num argument.
     */
    void requestGoodsListPaged(GenericBean<GoodsInfo> data, int id, int num);

    void requestRefresh(BaseBean data);

    void requestAppInfo(GenericBean<AppInfo> data);

    void requestGoodsDetail(GenericBean<GoodsInfo> data, int id);

    void requestCancel(BaseBean bean);

    void requestAdAlert(GenericBean<AdAlertInfo> data);

    void requestMessageCenter(GenericBean<MessageCenterInfo> data);

    void requestMenuConfig(GenericBean<MenuCfgInfo> data);

    void requestFeedbackLabels(GenericBean<FeedbackLableInfo> data);

    void requestPushDetail(GenericBean<PushDetail> data);

}
