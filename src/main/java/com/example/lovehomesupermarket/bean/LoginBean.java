package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to a login: token (and isvip) in data.
 */
public class LoginBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

}
