/*
 * Describes one cart row. It inherits the goods display fields (name, image, price, quantity,
 * spec, units) from GoodsBean and adds the record, user, goods and spec ids as Strings.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One row of the shopping cart.
 */
public class CartGoodsData extends GoodsBean implements Serializable {

    /**
     * Declared apart from GoodsBean's because each serializable class in a hierarchy keeps its own
     * version id.
     */
    private static final long serialVersionUID = 1L;
    private String rec_id;
    private String user_id;
    private String goods_id;
    private String spec_id;

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

}
