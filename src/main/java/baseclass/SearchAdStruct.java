/*
 * Holds one search advertisement's fields as public values, Serializable for Java serialization.
 */
package baseclass;

import java.io.Serializable;

/**
 * 搜索广告类
 */

public class SearchAdStruct implements Serializable{

    public String search_pid;
    public String search_small_img;
    public String search_big_img;
    /**
     * Prices and the number are kept as Strings, and the ids, size and source as ints.
     */
    public String search_begin_price;
    public String search_number;
    public String search_end_price;
    public String search_title;
    public String search_child_title;
    public String search_keyword;
    public int search_id;
    public int search_img_size;
    public int search_source;
}
