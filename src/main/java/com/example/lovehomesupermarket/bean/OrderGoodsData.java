package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods line of an order. id is set by the app (the row position), not sent by the server.
 */
public class OrderGoodsData extends GoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String rec_id;
    private String goods_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRec_id() {
        return rec_id;
    }

    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

}
