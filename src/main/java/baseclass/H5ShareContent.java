/*
 * Bean holding a goods id, a channel id, a source id, a further source-specific id and a shareFrom
 * flag for a share. All fields are private with matching getters and setters, and no validation
 * happens. Strings stay null and shareFrom stays 0 until they are set.
 */
package baseclass;

public class H5ShareContent {

    private String goodsId; //商品Id
    private String regimenId; //渠道ID
    private String souce; //来源id
    private String sourceId; //例如拼团的Id
    private int shareFrom; //0是普通分享，1是频道分享

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getRegimenId() {
        return regimenId;
    }

    public void setRegimenId(String regimenId) {
        this.regimenId = regimenId;
    }

    public String getSouce() {
        return souce;
    }

    public void setSouce(String souce) {
        this.souce = souce;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public int getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(int shareFrom) {
        this.shareFrom = shareFrom;
    }

}
