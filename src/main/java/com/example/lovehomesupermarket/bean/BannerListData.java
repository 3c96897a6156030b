/*
 * Holds one banner for serialization as four Strings: an image, a type selector and two targets,
 * each with a getter and setter.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One home banner: type "2" opens url as a web page, "3" opens the goods with this id.
 */
public class BannerListData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String image;
    /**
     * type is a String, so checks must use equals against "2" or "3"; this class attaches no
     * behavior to any value.
     */
    private String type;
    private String url;
    private String id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
