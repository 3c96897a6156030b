package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to a password change: code and reson only.
 */
public class UpdataPwNewBean extends BaseBean implements Serializable {

    private static final long serialVersionUID = 1L;

}
