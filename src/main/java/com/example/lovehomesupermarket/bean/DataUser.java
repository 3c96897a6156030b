/*
 * Holds one user's account fields as nine Strings: tel, password, openidwx, user_name, user_id,
 * logins, portrait, wx_touxiang and wx_name. It can be built all at once through the full
 * constructor or empty and then filled through the setters. Nothing is validated, and getters
 * return exactly what was stored.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class DataUser implements Serializable {

    private static final long serialVersionUID = 1L;

    private String tel;
    private String password;
    private String openidwx;
    private String user_name;
    private String user_id;
    private String logins;
    private String portrait;
    private String wx_touxiang;
    private String wx_name;

    /**
     * The parameter order (user_id, user_name, password, tel, openidwx, logins, portrait,
     * wx_touxiang, wx_name) differs from the field declaration order. Because every parameter is a
     * String, swapped arguments still compile and land in the wrong fields.
     */
    public DataUser(String user_id, String user_name, String password, String tel, String openidwx, String logins, String portrait, String wx_touxiang, String wx_name) {
        super();
        this.user_id = user_id;
        this.user_name = user_name;
        this.password = password;
        this.tel = tel;
        this.openidwx = openidwx;
        this.logins = logins;
        this.portrait = portrait;
        this.wx_touxiang = wx_touxiang;
        this.wx_name = wx_name;
    }

    /**
     * Leaves all nine fields null until their setters are called.
     */
    public DataUser() {
        super();
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getOpenidwx() {
        return openidwx;
    }

    public void setOpenidwx(String openidwx) {
        this.openidwx = openidwx;
    }

    public String getLogins() {
        return logins;
    }

    public void setLogins(String logins) {
        this.logins = logins;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getWx_touxiang() {
        return wx_touxiang;
    }

    public void setWx_touxiang(String wx_touxiang) {
        this.wx_touxiang = wx_touxiang;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

}
