package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One order status tab: name is sent back as the type, cnname is shown.
 */
public class TypesData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String name;
    private String cnname;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCnname() {
        return cnname;
    }

    public void setCnname(String cnname) {
        this.cnname = cnname;
    }

}
