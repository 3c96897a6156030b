/*
 * Holds a single thumbnail string; GoodsData keeps a list of these, and an unset thumbnail reads
 * back as null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One picture of the goods details.
 */
public class ImagesData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

}
