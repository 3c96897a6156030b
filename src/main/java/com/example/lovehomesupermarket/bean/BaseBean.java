package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Common response envelope: every answer carries code ("200" ok, "400" not logged in) and the
 * server's message in reson (sic).
 */
public class BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String code;
    private String reson;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReson() {
        return reson;
    }

    public void setReson(String reson) {
        this.reson = reson;
    }

}
