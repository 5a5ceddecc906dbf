/*
 * Collects the text, price, shop and source data shown in a group-buy popup.
 */
package baseclass;

public class TuanPopInfo {

    public String tuanImg = null;
    public String tuanTitle = null;
    public String tuanCount = null;
    public String tuanPrice = null;
    public String tuanUrl = null;
    public String errTips = null;
    public String tuanType = null;
    public String tuanUnit = null;
    public String shopId = null;
    public String shopTitle = null;
    /**
     * adItem and detail are null and source is 0 until a caller sets them.
     */
    public AdItem adItem = null;
    public GoodsDetail detail = null;
    public int source = 0;

    public TuanPopInfo() {}
}
