package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to a registration: the new session token in data.
 */
public class RegisterBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public void setData(LoginData data) {
        this.data = data;
    }

}
