/*
 * Holds two Strings for serialization, with no logic; it is the element type of
 * GcategorysData.children.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * A sub-category of a GcategorysData (id, name in value).
 */
public class ChildenData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String value;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
