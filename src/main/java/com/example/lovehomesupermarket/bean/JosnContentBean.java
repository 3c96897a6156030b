/*
 * Holds three strings for one goods entry: id, comment and evaluation, each null until it is set.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods' evaluation as the evaluate screen collects it before turning it into JSON.
 */
public class JosnContentBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String comment;
    /**
     * evaluation is a string rather than a number, so whatever value it holds is carried as text
     * with no range check here.
     */
    private String evaluation;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

}
