/*
 * Holds one category node for serialization: id and name as Strings plus a list of ChildenData.
 * Since ChildenData holds no list, these types nest only two levels deep.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A goods category with its sub-categories.
 */
public class GcategorysData implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String value;
    /**
     * children is null until set, so a category with no sub-categories may show null rather than
     * an empty list.
     */
    private ArrayList<ChildenData> children;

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

    public ArrayList<ChildenData> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<ChildenData> children) {
        this.children = children;
    }

}
