package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods line of the order being settled: the same fields as GoodsBean.
 */
public class ItemsData extends GoodsBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
