package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * The user record of the account settings answer. It is the same record as DataUser (tel,
 * user_name, ...), so it takes its fields from there.
 */
public class UserinfoData extends DataUser implements Serializable {

    private static final long serialVersionUID = 1L;

}
