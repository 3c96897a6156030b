/*
 * Response wrapper that pairs the fields inherited from BaseBean with one ArticleData payload held
 * in data.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class ArticleBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private ArticleData data;

    public ArticleData getData() {
        return data;
    }

    public void setData(ArticleData data) {
        this.data = data;
    }

}
