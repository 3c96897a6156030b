/*
 * Holds five String values, pending, instock, peisong, finished and sum, each with a plain getter
 * and setter. Nothing links sum to the other four, because it is stored as given rather than
 * computed. Callers must parse each value themselves and handle null.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

public class BuyerStat implements Serializable {

    private static final long serialVersionUID = 1L;

    private String pending;
    private String instock;
    private String peisong;
    private String finished;
    private String sum;

    public String getPending() {
        return pending;
    }

    public void setPending(String pending) {
        this.pending = pending;
    }

    public String getInstock() {
        return instock;
    }

    public void setInstock(String instock) {
        this.instock = instock;
    }

    public String getPeisong() {
        return peisong;
    }

    public void setPeisong(String peisong) {
        this.peisong = peisong;
    }

    public String getFinished() {
        return finished;
    }

    public void setFinished(String finished) {
        this.finished = finished;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

}
