/*
 * Pairs one GoodsinfoData with a list of CommentData for serialization. Both start null until set
 * and are handed out by reference.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Goods details: the goods themselves under goodsinfo.goods, and their comments.
 */
public class DetailsPageData implements Serializable {

    private static final long serialVersionUID = 1L;
    private GoodsinfoData goodsinfo;
    /**
     * An unset comment list is null rather than empty.
     */
    private ArrayList<CommentData> comment;

    public GoodsinfoData getGoodsinfo() {
        return goodsinfo;
    }

    public void setGoodsinfo(GoodsinfoData goodsinfo) {
        this.goodsinfo = goodsinfo;
    }

    public ArrayList<CommentData> getComment() {
        return comment;
    }

    public void setComment(ArrayList<CommentData> comment) {
        this.comment = comment;
    }

}
