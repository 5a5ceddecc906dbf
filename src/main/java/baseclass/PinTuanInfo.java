/*
 * Holds one group-buy item's fields as public values, Serializable so instances can pass through
 * Java serialization.
 */
package baseclass;

import java.io.Serializable;

public class PinTuanInfo implements Serializable{

    public int sum_count;
    public int goods_id;
    public String title;
    public String tip;
    public int number;
    public String img;
    public String list_img;
    public int id;
    public String intro;
    public String url;
    public String start_time;
    public int store_nums;
    public String end_time;
    /**
     * Both prices are doubles, while amount is kept as a String.
     */
    public double regiment_price;
    public double sell_price;
    public String amount;
    public String img_md5;
    public int is_draw;

    public String content;
}
