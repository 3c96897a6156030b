/*
 * Builds view animations through static factory methods; each call returns a new Animation with
 * its duration set, ready for a caller to start on a view. The methods share no state.
 */
package com.example.LHsupermarket.activity.utils;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * 动画封装类
 */
public class AnimationUtils {

    /**
     * 从右侧平移进入的动画
     *
     * @return TranslateAnimation
     */
    public static TranslateAnimation moveToViewLocation() {
        // Offsets are fractions of the view's own size: with X starting at 1.0, a 300px-wide view
        // begins 300px right of its position and slides back in.
        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                //X 轴方向的类型
                Animation.RELATIVE_TO_SELF,
                1.0f,//从右向左
                Animation.RELATIVE_TO_SELF,
                0.0f,
                // Y 轴方向的类型
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
        );
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从下方平移进入的动画
     *
     * @return TranslateAnimation
     */
    public static TranslateAnimation moveContent() {
        final TranslateAnimation mHiddenAction = new TranslateAnimation(
                //X 轴方向的类型
                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
                // Y 轴方向的类型
                Animation.RELATIVE_TO_SELF,
                1.0f,//从下向上
                Animation.RELATIVE_TO_SELF,
                0.0f
        );
        mHiddenAction.setDuration(250);
        return mHiddenAction;
    }

    /**
     * 缩放动画
     *
     * @return ScaleAnimation
     */
    public static ScaleAnimation Scale() {
        // Width scales 0 to 1 and height 0 to 2 around a pivot at twice the view's width and its
        // bottom edge; fill-after keeps the doubled height once the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 2,//前两个是x方向
                Animation.RELATIVE_TO_SELF, 2,//x方向缩放中心
                Animation.RELATIVE_TO_SELF, 1);//y方向缩放中心
        scaleAnimation.setDuration(3000);
        scaleAnimation.setFillAfter(true);

        return scaleAnimation;
    }
}
