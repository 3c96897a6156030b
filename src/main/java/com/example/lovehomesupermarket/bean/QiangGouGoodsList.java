/*
 * Adds status and qianggou_time strings to the stock and goods fields inherited through
 * GoodsListTejiaData and ImageGoodsListData; all of them serialize together.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods of the flash sale.
 */
public class QiangGouGoodsList extends GoodsListTejiaData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both added fields are plain text with no parsing or checks here.
     */
    private String status;
    private String qianggou_time;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQianggou_time() {
        return qianggou_time;
    }

    public void setQianggou_time(String qianggou_time) {
        this.qianggou_time = qianggou_time;
    }

}
