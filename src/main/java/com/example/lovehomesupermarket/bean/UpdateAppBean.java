package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to the update check: resource is the download address.
 */
public class UpdateAppBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String resource;

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

}
