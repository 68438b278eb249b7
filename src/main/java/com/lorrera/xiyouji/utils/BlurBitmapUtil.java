/*
 * Blurs a bitmap with RenderScript's intrinsic Gaussian blur, reached through a lazily created
 * shared instance. The image is scaled to the requested size and blurred into a copy, and every
 * RenderScript object is created and destroyed within one call.
 */
package com.lorrera.xiyouji.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 高斯模糊工具类
 */
public class BlurBitmapUtil {

    private BlurBitmapUtil() {
    }

    private static BlurBitmapUtil sInstance = null;

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static BlurBitmapUtil instance() {

        if (sInstance == null) {

            synchronized (BlurBitmapUtil.class) {

                if (sInstance == null) {

                    sInstance = new BlurBitmapUtil();
                }
            }
        }

        return sInstance;
    }

    /**
     * 模糊
     *
     * @param radius    模糊程度
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public Bitmap blurBitmap(Context context, Bitmap image, float radius, int width, int height) {

        // Scaling first fixes the output size, and a smaller bitmap is cheaper to blur.
        Bitmap bitmap = Bitmap.createScaledBitmap(image, width, height, false);

        // A separate copy of the scaled bitmap receives the blurred pixels, while the scaled
        // bitmap stays the source.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap);

        //Initialize a new RenderScript
        RenderScript renderScript = RenderScript.create(context);

        //Create intrinsic script
        ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));

        //创建输入和输出分配
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        // ScriptIntrinsicBlur accepts radii above 0 up to 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            //Set the blur radius
            scriptIntrinsicBlur.setRadius(radius);
        }

        //Set input for script
        scriptIntrinsicBlur.setInput(tmpIn);

        //Call the script for output allocation
        scriptIntrinsicBlur.forEach(tmpOut);

        //Copy the output to the blurred bitmap
        tmpOut.copyTo(outputBitmap);

        // Releases the native resources that each call allocates.
        tmpIn.destroy();
        tmpOut.destroy();
        scriptIntrinsicBlur.destroy();
        renderScript.destroy();

        return outputBitmap;
    }
}
