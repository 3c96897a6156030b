package com.example.LHsupermarket.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Common base of the screens that host support fragments.
 */
public class BaseFragmentActivity extends FragmentActivity {

}
