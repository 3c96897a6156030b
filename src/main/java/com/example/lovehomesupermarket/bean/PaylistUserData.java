/*
 * Holds one user's fields as nine Strings: user_id, user_name, tel, openidwx, logins, portrait,
 * wx_touxiang, wx_name and mode. Each field is null until set. Nothing is checked or converted.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 类名：PaylistUserData
 *
 * 功能：PaylistUserData的bean类
 */
public class PaylistUserData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user_id;

    private String user_name;

    /**
     * tel is a String, so a number such as "0123" keeps its leading zero and any separators
     * exactly as given. No format is enforced.
     */
    private String tel;

    private String openidwx;

    /**
     * logins is text, not a number. Counting or comparing it means parsing it first and handling
     * null.
     */
    private String logins;

    /**
     * portrait and wx_touxiang are separate fields with no link between them. Setting one leaves
     * the other unchanged.
     */
    private String portrait;

    private String wx_touxiang;

    private String wx_name;

    /**
     * mode accepts any string or null, and this class defines no fixed set of values for it.
     */
    private String mode;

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

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }
}
