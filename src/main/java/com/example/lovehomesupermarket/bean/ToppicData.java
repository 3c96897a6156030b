/*
 * Serializable holder for one carousel picture: five String fields behind plain getters and
 * setters, with no validation, so whatever was set is returned as is.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One picture of a list's top carousel (same meaning of type, url and id as BannerListData).
 */
public class ToppicData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String image;
    /**
     * vipimage sits beside image, and this class never chooses between them, so the caller decides
     * which picture to show.
     */
    private String vipimage;
    private String type;
    private String url;
    private String id;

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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

}
