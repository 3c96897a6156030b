/*
 * Wraps a single GoodsData; getGoods returns null until setGoods is called, so readers must check
 * before reaching into the goods.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Wrapper of DetailsPageData.goodsinfo: holds the goods.
 */
public class GoodsinfoData implements Serializable {

    private static final long serialVersionUID = 1L;
    private GoodsData goods;

    public GoodsData getGoods() {
        return goods;
    }

    public void setGoods(GoodsData goods) {
        this.goods = goods;
    }

}
