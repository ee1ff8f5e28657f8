/*
 * Loads images by path into the view through Glide, with an optional fixed size, a fallback image
 * and rounded corners, and can free their bitmaps on request. Each loader stores the path as the
 * view tag, and onDraw uses that tag to reload when it finds its bitmap recycled, going through
 * LoadChatImage or LoadImage according to loadType. isLoad is cleared by any loader given an empty
 * path and gates recycle, and only setIsLoad sets it back. Chat loading shows only the fallback
 * image and records it in nopic for the reload.
 */
package com.lorletia.zzm.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.request.target.SquaringDrawable;
import com.lorletia.zzm.R;
import com.solvalio.library.image.RoundedCornersTransformation;
import com.solvalio.library.log.KLog;

public class SGImageView extends ImageView {

	public enum LoadType {
		DEFAULT, CHAT;
	}

	/**
	 * 是否加载图片
	 */
	private boolean isLoad = true;

	/**
	 * 是否为圆角
	 */
	private boolean isRoundCorner = false;
	/**
	 * 圆角大小
	 */
	private int roundCorner = 45;
	/**
	 * 默认图片
	 */
	private int nopic = R.drawable.nopic;
	/**
	 * 加载类型
	 */
	private LoadType loadType = LoadType.DEFAULT;
	/**
	 * Set by every constructor and passed to Glide.with and to the rounded-corner transformation.
	 */
	public Context context;

	public SGImageView(Context context) {
		super(context);
		this.context = context;
	}

	public SGImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SGImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		try {
			// Before any image is set getDrawable returns null, so instanceof is false and the
			// normal draw runs.
			if (getDrawable() instanceof BitmapDrawable) {
				BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
				if ((bitmapDrawable != null
						&& bitmapDrawable.getBitmap() != null && bitmapDrawable
						.getBitmap().isRecycled())) {// 如果图片被回收了，重新加载
					Log.d("SGImageView", "onDraw~============图片被回收了，需要重新加载。");
					// The recycled bitmap is detached before drawing can touch it, and the return
					// skips this frame; the reload then repaints the view.
					setImageBitmap(null);
					if (getTag() != null) {
						if (loadType == LoadType.CHAT) {
							LoadChatImage(getTag().toString(), nopic);
						} else {
							LoadImage(getTag().toString());
						}

					}
					return;
				}
			}
		} catch (Exception e) {
			// Any exception here is only printed, and drawing falls through to the normal path.
			e.printStackTrace();
		}
		super.onDraw(canvas);
	}

	public void LoadImage(String path) {
		// An empty or null path only marks the view as not loaded; the Glide request is still
		// sent, and isLoad is never set back to true here.
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		// The tag is what onDraw reloads from after a recycle.
		this.setTag(path);
		// DiskCacheStrategy.ALL keeps both the source and the transformed result on disk;
		// nopic_big is shown while loading and on failure.
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.nopic_big)
				.placeholder(R.drawable.nopic_big).into(this);
	}

	public void LoadImage(String path, int imageWidth, int imageHeight) {
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		// override asks Glide for an image of imageWidth by imageHeight pixels instead of one
		// sized to the view.
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(imageWidth, imageHeight).error(R.drawable.nopic_big)
				.placeholder(R.drawable.nopic_big).into(this);
	}

	public void LoadRoundCornerImage(String path, int roundRx) {
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		// roundRx is handed to the rounded-corner transformation, which is applied to the loaded
		// bitmap before it is shown.
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(R.drawable.nopic_big).placeholder(R.drawable.nopic_big)
				.bitmapTransform(new RoundedCornersTransformation(context, roundRx, 0)).into(this);
	}

	public void LoadRoundCornerImage(String path, int roundRx, int imageWidth, int imageHeight) {
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(imageWidth, imageHeight).error(R.drawable.nopic_big)
				.placeholder(R.drawable.nopic_big)
				.bitmapTransform(new RoundedCornersTransformation(context, roundRx, 0)).into(this);
	}

	public void LoadImage(String path, int errorImage) {
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		// Same as the one-argument form, except that errorImage serves as both placeholder and
		// error image.
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL).error(errorImage).placeholder(errorImage)
				.into(this);
	}

	public void LoadImage(String path, int errorImage, int imageWidth, int imageHeight) {
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(imageWidth, imageHeight).error(errorImage).placeholder(errorImage).into(this);
	}

	public void LoadRoundCornerImage(String path, int errorImage, int roundRx) {
		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
				.error(errorImage).placeholder(errorImage)
				.bitmapTransform(new RoundedCornersTransformation(context, roundRx, 0)).into(this);
	}

	public void LoadRoundCornerImage(String path, int errorImage, int roundRx, int imageWidth, int imageHeight) {

		if (android.text.TextUtils.isEmpty(path)) {
			isLoad = false;
		}
		this.setTag(path);
		Glide.with(context).load(path).diskCacheStrategy(DiskCacheStrategy.ALL)
				.override(imageWidth, imageHeight).error(errorImage).placeholder(errorImage)
				.bitmapTransform(new RoundedCornersTransformation(context, roundRx, 0)).into(this);
	}

	/**
	 * Nothing is requested from Glide: the error resource is shown, and a non-empty path is only
	 * stored as the tag, so a later reload in onDraw comes back here because loadType is now CHAT.
	 */
	public void LoadChatImage(String path, int error) {
		this.nopic = error;
		this.loadType = LoadType.CHAT;
		if (!android.text.TextUtils.isEmpty(path)) {
			this.setImageResource(error);
			this.setTag(path);
		} else {
			isLoad = false;
			this.setImageResource(error);
		}
	}

	public void recycle() {
		KLog.e("SGImageView ----recycle（）" + "isLoad：" + isLoad + " instanceof :" + (getDrawable() instanceof SquaringDrawable));
		// isLoad must be true for any bitmap to be freed; the branches pick how to reach the
		// bitmap by drawable type.
		if (isLoad && getDrawable() instanceof BitmapDrawable) {
			KLog.e("SGImageView ----图片被回收了");
			BitmapDrawable bitmapDrawable = (BitmapDrawable) getDrawable();
			// The view lets go of the drawable before its bitmap is recycled, so it does not keep
			// drawing a freed bitmap.
			setImageBitmap(null);
			if (bitmapDrawable != null && bitmapDrawable.getBitmap() != null
					&& !bitmapDrawable.getBitmap().isRecycled()) {
				bitmapDrawable.getBitmap().recycle();
			}

		} else if (isLoad && getDrawable() instanceof SquaringDrawable) {
			KLog.e("SquaringDrawable 图片被回收了");
			SquaringDrawable squaringDrawable = (SquaringDrawable) getDrawable();
			GlideBitmapDrawable glideBitmapDrawable = (GlideBitmapDrawable) squaringDrawable.getCurrent();
			glideBitmapDrawable.getBitmap().recycle();

		} else if (isLoad && getDrawable() instanceof TransitionDrawable) {
			KLog.e("TransitionDrawable 图片被回收了");
			TransitionDrawable transitionDrawable = (TransitionDrawable) getDrawable();
			drawableToBitmap(transitionDrawable).recycle();
		}
		// Runs in every case, so the view ends up empty even when isLoad is false.
		setImageBitmap(null);
	}

	private Bitmap drawableToBitmap(Drawable drawable) {
		int w = drawable.getIntrinsicWidth();
		int h = drawable.getIntrinsicHeight();
		System.out.println("Drawable转Bitmap");
		// For example, an opaque 100x50 drawable gives a 100x50 RGB_565 bitmap, and one with any
		// transparency gives ARGB_8888.
		Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
		Bitmap bitmap = Bitmap.createBitmap(w, h, config);
		Canvas canvas = new Canvas(bitmap);
		// Bounds are set to the intrinsic size so the drawable fills the new bitmap exactly.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	public boolean getIsRoundCorner() {
		return isRoundCorner;
	}

	/**
	 * 是否需要设置圆角，使用默认大小
	 */
	public void setIsRoundCorner(boolean isRoundCorner) {
		this.isRoundCorner = isRoundCorner;
	}

	public int getRoundCorner() {
		return roundCorner;
	}

	/**
	 * 设置圆角大小
	 */
	public void setRoundCorner(int roundCorner) {
		// Giving a size also turns rounding on.
		this.isRoundCorner = true;
		this.roundCorner = roundCorner;
	}

	public int getNopic() {
		return nopic;
	}

	/**
	 * 设置默认图片
	 */
	public void setNopic(int nopic) {
		this.nopic = nopic;
	}

	public LoadType getLoadType() {
		return loadType;
	}

	public void setLoadType(LoadType loadType) {
		this.loadType = loadType;
	}

	public boolean getIsLoad() {
		return isLoad;
	}

	public void setIsLoad(boolean isLoad) {
		this.isLoad = isLoad;
	}

}
