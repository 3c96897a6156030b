package com.example.LHsupermarket.activity;

import android.app.Activity;

/**
 * Common base of the plain (non-fragment) screens. Screens that have to be closed together add
 * themselves to ActivityCollector where they need it, so nothing is registered here.
 */
public class BaseActivity extends Activity {

}
