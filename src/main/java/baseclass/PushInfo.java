/*
 * Stores a push's target category, goods and brand ids behind getters and setters.
 */
package baseclass;

/***
 * @Functional Description:推送信息
 */

public class PushInfo {

    /**
     * The category id defaults to 0 and the goods and brand ids to null until their setters are
     * called.
     */
    private int categoryId = 0;
    private String goodsId = null;
    private String brandId = null;

    public PushInfo() {}

    public int getPushCategoryId() {
        return categoryId;
    }

    public void setPushCategoryId( int cid ) {
        categoryId = cid;
    }

    public String getPushGoodsId() {
        return goodsId;
    }

    public void setPushGoodsId( String gid ) {
        goodsId = gid;
    }

    public String getPushBrandId() {
        return brandId;
    }

    public void setPushBrandId( String bid ) {
        brandId = bid;
    }
}
