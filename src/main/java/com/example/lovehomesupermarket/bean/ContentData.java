/*
 * Holds an OutputBean under order_info and a mode string, each with a plain getter and setter.
 * Both start null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class ContentData implements Serializable {
    private static final long serialVersionUID = 1L;
    private OutputBean order_info;
    private String mode;

    public OutputBean getOrder_info() {
        return order_info;
    }

    public void setOrder_info(OutputBean order_info) {
        this.order_info = order_info;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

}
