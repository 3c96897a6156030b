package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One entry of the home menu grid: tag picks the action, name and image are shown.
 */
public class MenuData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String tag;
    private String name;
    private String image;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
