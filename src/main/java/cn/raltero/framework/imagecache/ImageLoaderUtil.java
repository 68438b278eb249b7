/*
 * Static wrappers around Glide that choose a transformation: center crop, circle, rounded corners
 * or none. Most overloads use one drawable as both the placeholder and the error image. The URL
 * overloads with options go through into, so they differ only in the RequestOptions they build.
 */
package cn.raltero.framework.imagecache;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 用Glide把网络图片载入ImageView，载入完成前和失败时显示调用者给的占位图
 */
public final class ImageLoaderUtil {
	private ImageLoaderUtil() {
	}

	/** 居中裁剪填满 */
	public static void load(Context context, ImageView imageView, String url, int placeholder) {
		// The same drawable is shown while loading and again if loading fails.
		into(context, imageView, url, new RequestOptions().centerCrop().placeholder(placeholder)
				.error(placeholder));
	}

	/** 居中裁剪填满，没有占位图 */
	public static void load(Context context, ImageView imageView, String url) {
		Glide.with(context).load(url).apply(new RequestOptions().centerCrop()).into(imageView);
	}

	/** 圆角，radius为圆角半径（像素），载入前和失败时显示占位图 */
	public static void load(Context context, ImageView imageView, String url, int placeholder, int radius) {
		// Delegates to the five-argument loadCircleImg, which crops to fill and then rounds the
		// corners.
		loadCircleImg(context, imageView, url, placeholder, radius);
	}

	/** 已在内存中的图片 */
	public static void load(Context context, ImageView imageView, Bitmap bitmap) {
		// No placeholder or transformation; the bitmap is shown as given.
		Glide.with(context).load(bitmap).into(imageView);
	}

	/** 本地文件等Uri，居中裁剪填满 */
	public static void load(Context context, ImageView imageView, Uri uri) {
		Glide.with(context).load(uri).apply(new RequestOptions().centerCrop()).into(imageView);
	}

	/** 按原比例显示，不裁剪 */
	public static void load1(Context context, ImageView imageView, String url, int placeholder) {
		// Leaves out centerCrop, so the ImageView's own scaleType decides the fit.
		into(context, imageView, url, new RequestOptions().placeholder(placeholder).error(placeholder));
	}

	/** 圆形 */
	public static void loadCircleImg(Context context, ImageView imageView, String url, int placeholder) {
		into(context, imageView, url, new RequestOptions().circleCrop().placeholder(placeholder)
				.error(placeholder));
	}

	/** 圆角，radius为圆角半径（像素） */
	public static void loadCircleImg(Context context, ImageView imageView, String url, int placeholder,
			int radius) {
		// CenterCrop runs before RoundedCorners, so the corners are rounded on the image already
		// cropped to the view. radius is in pixels, so callers convert dp themselves: 8 dp at
		// density 3 is 24.
		into(context, imageView, url, new RequestOptions().transforms(
				new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
				new com.bumptech.glide.load.resource.bitmap.RoundedCorners(radius))
				.placeholder(placeholder).error(placeholder));
	}

	private static void into(Context context, ImageView imageView, String url, RequestOptions options) {
		Glide.with(context).load(url).apply(options).into(imageView);
	}
}
