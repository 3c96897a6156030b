/*
 * Shows a loading dialog with an optional message that cannot be dismissed by tapping outside, and
 * closes it about two seconds later. SetLoadingFrame builds and shows the dialog, then starts a
 * ThreadShow that sleeps on a background thread. That thread posts a message carrying the dialog
 * to the static handler, which cancels it on the handler's thread.
 */
package com.example.LHsupermarket.activity.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

import com.minonia.lifemarket.R;

/**
 * 一个加载等待的对话框，启动线程等待两秒，再通过handler发送消息回来关闭对话框
 */
public class SetLoadingUtils {
    //定义点击外部不可取消的对话框
    private static AlertDialog builder;

    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that first
     * initializes this class. It acts only on messages whose what is 1.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                //2秒后不再显示
                ((AlertDialog) msg.obj).cancel();
            }
        }
    };
    private static Thread thread;

    //显示提示
    public static void SetLoadingFrame(Context context, String content) {
        builder = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the custom layout covers
        // what AlertDialog installs when it is shown.
        builder.show();
        Window window = builder.getWindow();
        //这句代码表示去掉圆角
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置要映出的布局
        window.setContentView(R.layout.loading_frame_dialog);
        builder.setCanceledOnTouchOutside(false);
        //取到布局控件
        TextView loading_tv = (TextView) window.findViewById(R.id.loading_tv);
        // content must not be null, because equals is called on it; an empty string leaves the
        // layout's own text in place.
        if (!content.equals(""))
            loading_tv.setText(content);
        //启动计时器
        thread = new Thread(new ThreadShow());
        thread.start();

    }

    //定义计时的线程
    static class ThreadShow implements Runnable {
        /**
         * The dialog is captured when the runnable is built, so a later call that replaces builder
         * does not change which dialog this timer closes.
         */
        private final AlertDialog dialog = builder;

        @Override
        public void run() {
            try {
                //sleep方法让线程暂停两秒,这样当前线程进入阻塞状态了
                Thread.sleep(2000);
                //然后发送一个handler消息,来告诉主线程
                Message msg = new Message();
                //这个标志是显示两秒后取消显示的
                msg.what = 1;
                msg.obj = dialog;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("thread error...");
                return;
            }finally {
                //两秒后停止这个线程
                Thread.currentThread().interrupt();
            }

        }
    }
}
