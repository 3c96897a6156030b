/*
 * Holds one carousel page as five strings: id, image, vipimage, type and url. Nothing here chooses
 * between image and vipimage, so a caller decides which to show, and either may be null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One page of a picture carousel, filled by the caller from banner or toppic data.
 */
public class SlideBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String image;
    private String vipimage;
    /**
     * type is a plain string with no fixed set of values here, so any branching on it compares
     * text.
     */
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getVipimage() {
        return vipimage;
    }

    public void setVipimage(String vipimage) {
        this.vipimage = vipimage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
