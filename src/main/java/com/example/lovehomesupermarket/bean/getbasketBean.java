package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to the basket choice (isget) on a scanned order: code and reson only.
 */
public class getbasketBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
