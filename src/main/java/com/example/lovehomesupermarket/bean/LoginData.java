package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * What a login or registration hands back: the session token and the VIP flag.
 */
public class LoginData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String token;
    private String isvip;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

}
