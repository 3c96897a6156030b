package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * Answer to a cart quantity change; the app reads none of its fields.
 */
public class UpdateShoppingCartData implements Serializable {

    private static final long serialVersionUID = 1L;

}
