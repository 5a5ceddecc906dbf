/*
 * Holds the fields of one statistics record as a LitePal DataSupport entity that can also be
 * Java-serialized. Every field except uploadData carries @Column(ignore = true), so LitePal maps
 * no column for them and saves only uploadData. The ignore flag affects only LitePal: Java
 * serialization still writes every field, because none is transient.
 */
package baseclass;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 统计
 */
public class StatInfo extends DataSupport implements Serializable {

    /**
     * Like every int field here, count defaults to 0, so an unset value cannot be told apart from
     * a real 0.
     */
    @Column(ignore = true)
    private int count;

    @Column(ignore = true)
    private int type;

    @Column(ignore = true)
    private int channel;

    @Column(ignore = true)
    private int from;

    @Column(ignore = true)
    private int menu_id;

    @Column(ignore = true)
    private int sub_menu_id;


    /**
     * orders is a String while most ids here are ints; it stays null until set.
     */
    @Column(ignore = true)
    private String orders;

    public String getOrders() {
        return orders;
    }

    public void setOrders(String orders) {
        this.orders = orders;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Column(ignore = true)
    private String ztc_key;



    /**
     * This is the only field without the ignore flag, so it is the only one LitePal stores. It is
     * null until setUploadData is called.
     */
    private String uploadData;

    public String getZtc_key() {
        return ztc_key;
    }

    public void setZtc_key(String ztc_key) {
        this.ztc_key = ztc_key;
    }

    @Column(ignore = true)
    private int ad_id;

    public int getAd_id() {
        return ad_id;
    }

    public void setAd_id(int ad_id) {
        this.ad_id = ad_id;
    }

    @Column(ignore = true)
    private int activity_id;

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    @Column(ignore = true)
    private int tabbar_id;

    public int getTabbar_id() {
        return tabbar_id;
    }

    public void setTabbar_id(int tabbar_id) {
        this.tabbar_id = tabbar_id;
    }

    @Column(ignore = true)
    private int good_type;

    public int getGood_type() {
        return good_type;
    }

    public void setGood_type(int good_type) {
        this.good_type = good_type;
    }

    @Column(ignore = true)
    private int grandpa_id;
    public int getGrandpa_id() {
        return grandpa_id;
    }

    public void setGrandpa_id(int grandpa_id) {
        this.grandpa_id = grandpa_id;
    }

    @Column(ignore = true)
    private int father_id;
    public int getFather_id() {
        return father_id;
    }

    public void setFather_id(int father_id) {
        this.father_id = father_id;
    }

    @Column(ignore = true)
    private int j_id;
    public int getJ_id() {
        return j_id;
    }

    public void setJ_id(int j_id) {
        this.j_id = j_id;
    }

    /**
     * Like the other ignored fields, p is kept in memory and serialized but never stored by
     * LitePal.
     */
    @Column(ignore = true)
    private int p;
    public int getP() {
        return p;
    }

    public void setP(int p) {
        this.p = p;
    }

    @Column(ignore = true)
    private String key;
    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Column(ignore = true)
    private String data;
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * This is the only field here that a LitePal query can fill; ignored fields keep their Java
     * defaults.
     */
    public String getUploadData() {
        return uploadData;
    }

    public void setUploadData(String uploadData) {
        this.uploadData = uploadData;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(int menu_id) {
        this.menu_id = menu_id;
    }

    public int getSub_menu_id() {
        return sub_menu_id;
    }

    public void setSub_menu_id(int sub_menu_id) {
        this.sub_menu_id = sub_menu_id;
    }
}
