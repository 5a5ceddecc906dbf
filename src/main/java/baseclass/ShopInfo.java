/*
 * Describes one shop page: shop-level text, its goods both as a flat list and as a list of lists,
 * coupons, the next shop and goods details for sharing. The nested entity classes supply the
 * element types. All fields are public and stay null or 0 until a caller fills them.
 */
package baseclass;

import java.util.List;

public class ShopInfo {

    public String shopId;
    public String img;
    public String postage;
    public String special;
    public String shopTip;
    public String days;

    public List<GoodsEntity> goods;
    /**
     * Each inner list is one group of goods; nothing in the type links these entries to the flat
     * goods list.
     */
    public List<List<GoodsEntity>> listGoods;
    public List<CouponEntity> couponList;
    public NextShopEntity next_shop;
    public GoodsDetail shareGoodsDetail;
    public int status;

    /**
     * couponCondition is text while couponReducePrice and couponNum are ints.
     */
    public static class CouponEntity {

        public String couponCondition;
        public int couponReducePrice;
        public String url;
        public int couponNum;
    }

    /**
     * Carries only the following shop's id and special text.
     */
    public static class NextShopEntity {

        public String shop_id;
        public String special;
    }

    public static class GoodsEntity {

        public String pid;
        public String source_id;
        public String shop_id;
        public String url;
        public String title;
        public String img;
        public int is_vip;
        public int is_photograph;
        public int goods_type;
        public String buy_num;
        public String price;
        public String original_price;
        public String fullCutTag;
        public String fullCutTag2;
        public String couponPrice;

        /**
         * String fields print inside single quotes and int fields print bare; a null String prints
         * as null inside the quotes, for example pid='null'.
         */
        @Override
        public String toString() {
            return "GoodsEntity{" +
                    "pid='" + pid + '\'' +
                    ", source_id='" + source_id + '\'' +
                    ", shop_id='" + shop_id + '\'' +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", img='" + img + '\'' +
                    ", is_vip=" + is_vip +
                    ", is_photograph=" + is_photograph +
                    ", goods_type=" + goods_type +
                    ", buy_num='" + buy_num + '\'' +
                    ", price='" + price + '\'' +
                    ", original_price='" + original_price + '\'' +
                    ", fullCutTag='" + fullCutTag + '\'' +
                    ", fullCutTag2='" + fullCutTag2 + '\'' +
                    ", couponPrice='" + couponPrice + '\'' +
                    '}';
        }
    }
}
