/* Stand-in for the Ntalker (xiaoneng) customer-chat SDK (not served by any Maven registry): only the members this app calls. */
package cn.xiaoneng.coreapi;

/** Goods shown with a chat. */
public class ItemParamsBody {
    public int appgoodsinfo_type;
    public int clientgoodsinfo_type;
    public int clicktoshow_type;
    public String itemparam;
    public String goods_id;
    public String goods_name;
    public String goods_price;
    public String goods_image;
    public String goods_url;
}
