/*
 * Holds one comment for serialization as four Strings, with a getter and setter each and no
 * checks.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * One goods comment: evaluation is the rating ("1" to "3") as text.
 */
public class CommentData implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * The rating is text, so comparisons need equals or parsing. The setter accepts any string, so
     * any range check falls to callers.
     */
    private String evaluation;
    private String buyer_name_new;
    /**
     * The comment time is kept as unparsed text.
     */
    private String evaluation_time;
    private String comment;

    public String getEvaluation() {
        return evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    public String getBuyer_name_new() {
        return buyer_name_new;
    }

    public void setBuyer_name_new(String buyer_name_new) {
        this.buyer_name_new = buyer_name_new;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(String evaluation_time) {
        this.evaluation_time = evaluation_time;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

}
