package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * An article page: url is loaded by a WebView.
 */
public class ArticleData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
