/*
 * Sends cart requests for one product spec: getAdd posts to the add-to-cart endpoint and
 * getToShopping to the buy-now endpoint, each with the stored token and uuid plus spec_id and
 * quantity. Each call shows a progress HUD and then hands the reply to MFAsyncHttpResponseHandler,
 * which parses it into AddCartBean or ToShoppingBean and calls back into the anonymous handler
 * here. Code "200" stores the returned kinds value and sends two ordered broadcasts, "400" shows a
 * login prompt, and any other code shows the server's reason text. The preferences, editor and HUD
 * sit in static fields that both methods write and their callbacks read.
 */
package com.example.LHsupermarket.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.minonia.lifemarket.LoginActivity;
import com.minonia.lifemarket.LoveHomeApplication;
import com.example.LHsupermarket.activity.IntroductionPageActivity;
import com.example.LHsupermarket.activity.utils.MFCoreRestClient;
import com.example.LHsupermarket.activity.utils.SetDialogUtils;
import com.example.LHsupermarket.activity.utils.UserUtil;
import com.example.LHsupermarket.widget.MFAsyncHttpResponseHandler;
import com.example.LHsupermarket.widget.ProgressHUD;
import com.example.lovehomesupermarket.bean.AddCartBean;
import com.example.lovehomesupermarket.bean.ToShoppingBean;
import com.loopj.android.http.RequestParams;

public class ToolClass {

    /**
     * Written by the constructor, but both static methods shadow it with their own context
     * parameter, so creating an instance has no effect on them.
     */
    private static Context context;

    public ToolClass(Context context){
        this.context = context;
    }

    /**
     * Each call overwrites these static fields, and its callbacks read them later, so they see
     * whatever the most recent call stored.
     */
    static SharedPreferences sp;
    static ProgressHUD mProgressHUD;
    static SharedPreferences.Editor ed;

    //加入购物车
    public static void getAdd(final Context context, String quantity, String spec_id) {

        // On success, "Kinds" is written to this file.
        sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
        // Both fail() and callback() dismiss this HUD, so every reply that reaches either method
        // closes it.
        mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        // Token and uuid are read from UserUtil for this context; spec_id and quantity are sent
        // exactly as passed, with no checks here.
        params.put("token", UserUtil.getToken(context));
        params.put("uuid", UserUtil.getOnly_data(context));
        params.put("spec_id", spec_id);
        params.put("quantity", quantity);
        // AddCartBean.class tells the handler which type to parse into, and the cast in callback()
        // depends on the two matching.
        MFCoreRestClient.post(context, AppConfig.GetAdd(), params, new MFAsyncHttpResponseHandler(context, AddCartBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

            @Override
            public void fail() {

                mProgressHUD.dismiss();
                HoldAll.SetShowToast(context, "加入购物车请求失败!");

            }

            @Override
            public void callback(Object obj) {
                mProgressHUD.dismiss();
                AddCartBean bean = (AddCartBean) obj;
                // Codes are compared as strings. If getCode() returns null this line throws, and
                // MFAsyncHttpResponseHandler catches that and runs fail().
                if (bean.getCode().equals("200")) {

                    ed = sp.edit();
                    ed.putString("Kinds", bean.getData().getKinds());
                    // commit() finishes the write before the broadcasts go out, so receivers that
                    // read Kinds from these preferences see the new value.
                    ed.commit();
                    Intent intent = new Intent();
                    intent.setAction("com.loveHome.add_cart");
                    // With a null permission, any receiver registered for this action gets it;
                    // ordered delivery hands it to receivers one at a time.
                    context.sendOrderedBroadcast(intent, null);

                    Intent intent11 = new Intent();
                    intent11.setAction("com.loveHome.add_goods");
                    context.sendOrderedBroadcast(intent11, null);
                } else if (bean.getCode().equals("400")) {
                    // Confirming here opens IntroductionPageActivity, while the same "400" case in
                    // getToShopping opens LoginActivity.
                    SetDialogUtils.DetermineDialog(context, "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {

                        @Override
                        public void SetClickDetermine(String content) {

                            final Intent intent = new Intent(context, IntroductionPageActivity.class);
                            context.startActivity(intent);

                        }
                    });
                } else {
                    // The confirm callback is empty, so for any other code the dialog only shows
                    // the server's reason.
                    SetDialogUtils.DetermineDialog(context, bean.getReson(), new SetDialogUtils.DetermineDialog() {
                        @Override
                        public void SetClickDetermine(String content) {
                        }
                    });
                }
            }
        }));
    }

    //立即购买请求
    public static void getToShopping(final Context context, String quantity, String spec_id) {

        // The request and the response branches follow getAdd, except that it posts to
        // AppConfig.ToShopping(), parses into ToShoppingBean and switches tabs on success.
        sp = context.getSharedPreferences("isLogin", Context.MODE_PRIVATE);
        mProgressHUD = ProgressHUD.show(context, "数据加载中...", true, true, null);
        RequestParams params = new RequestParams();
        params.put("token", UserUtil.getToken(context));
        params.put("uuid", UserUtil.getOnly_data(context));
        params.put("spec_id", spec_id);
        params.put("quantity", quantity);
        MFCoreRestClient.post(context, AppConfig.ToShopping(), params, new MFAsyncHttpResponseHandler(context, ToShoppingBean.class, new MFAsyncHttpResponseHandler.MFAsyncHttpResponseHandlerInterface() {

            @Override
            public void fail() {

                mProgressHUD.dismiss();
                HoldAll.SetShowToast(context, "购买请求失败!");

            }

            @Override
            public void callback(Object obj) {
                mProgressHUD.dismiss();
                ToShoppingBean bean = (ToShoppingBean) obj;
                if (bean.getCode().equals("200")) {

                    // On success, LoveHomeApplication.mainActivity must be set, or the tab switch
                    // below throws.
                    ed = sp.edit();
                    ed.putString("Kinds", bean.getData().getKinds());
                    ed.commit();
                    Intent intent = new Intent();
                    intent.setAction("com.loveHome.add_cart");
                    context.sendOrderedBroadcast(intent, null);
                    // The variable is reused, but a new Intent is still built, so the second
                    // broadcast carries only its own action.
                    intent = new Intent();
                    intent.setAction("com.loveHome.add_goods");
                    context.sendOrderedBroadcast(intent, null);

                    //直接点击购买的话则跳转到购物车界面
                    LoveHomeApplication.mainActivity.setTabSelection(2);
                    // Uses the same index 2 as setTabSelection on the line above; change both
                    // together.
                    LoveHomeApplication.mainActivity.setTabContorlColor(2);
                } else if (bean.getCode().equals("400")) {
                    SetDialogUtils.DetermineDialog(context, "您未登录，请先登录！", new SetDialogUtils.DetermineDialog() {

                        @Override
                        public void SetClickDetermine(String content) {

                            final Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);

                        }
                    });
                } else {
                    SetDialogUtils.DetermineDialog(context, bean.getReson(), new SetDialogUtils.DetermineDialog() {
                        @Override
                        public void SetClickDetermine(String content) {
                        }
                    });
                }
            }
        }));
    }
}
