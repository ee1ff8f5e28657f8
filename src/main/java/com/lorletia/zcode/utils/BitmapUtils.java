/*
 * Static helpers that decode, resize, rotate, compress, capture and save Android bitmaps. The
 * decoding paths first read only the image bounds with inJustDecodeBounds, then derive an
 * inSampleSize and decode again. decodeSampled and compressJpeg both end in compressToLimit, which
 * re-encodes to JPEG of about 100 KB and decodes that result. scaleBitmap delegates to
 * scaleAndRotate with rotation 0, and the degrees from getExifRotation fit that method's rotation
 * argument. The capture helpers draw views onto new canvases or read their drawing cache, and the
 * save helpers write PNG files.
 */
package com.lorletia.zcode.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	public static final long MAX_IMAGE_SIZE = 524288L;
	private static final String tag = "BitmapUtils";

	/**
	 * 得到一张照片的旋转角度
	 */
	public static int getExifRotation(String absPath) {
		int rotation = 0;
		try {
			File file = new File(absPath);
			ExifInterface exif = new ExifInterface(file.getAbsolutePath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotation tags map to degrees. Mirrored orientations, a missing
			// tag and any failure to read the file all leave 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return rotation;
	}

	// 获取图片的宽和高
	public static ImageSize getImageSize(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight are
		// filled. Both are -1 when the file can't be decoded.
		BitmapFactory.decodeFile(filePath, options);
		return new ImageSize(options.outWidth, options.outHeight);
	}

	/**
	 * 计算缩放图片的尺寸，保持宽高比，使面积约为 area
	 *
	 * @param origWidth
	 *            原图宽
	 * @param origHeight
	 *            原图高
	 * @return 修改后的尺寸
	 */
	public static ImageSize computeScaledSize(int origWidth, int origHeight, int area) {
		final float aspectRatio = (float) origWidth / origHeight;
		// The height is sqrt(area / ratio) so that width × height ≈ area at the original ratio.
		// For 1600x1200 with area 480000, the ratio is 1.333, the height is sqrt(360000) = 600 and
		// the width is 800. Both casts truncate, so the product can fall slightly below area.
		final int uploadHeight = (int) Math.sqrt(area / aspectRatio);
		final int uploadWidth = (int) (aspectRatio * Math.sqrt(area / aspectRatio));
		return new ImageSize(uploadWidth, uploadHeight);
	}

	/**
	 * Bitmap 转standard PNG byte[]
	 */
	public static byte[] toLowQualityPngBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless and the platform ignores the quality argument for it, so these bytes
		// match what toPngBytes produces.
		bmp.compress(Bitmap.CompressFormat.PNG, 30, baos);
		return baos.toByteArray();
	}

	public static byte[] toPngBytes(Bitmap bmp) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap decodeAndRotate(final byte[] data) {
		Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
		Matrix mat = new Matrix();
		mat.reset();
		// postRotate(90) turns the image a quarter turn clockwise in screen coordinates, so a W x
		// H source becomes H x W.
		mat.postRotate(90);
		Bitmap rotated = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), mat, true);
		// A non-identity matrix makes createBitmap return a new bitmap, so recycling the decoded
		// one frees its pixels and leaves the result intact.
		bm.recycle();
		System.gc();
		return rotated;
	}

	public static Bitmap decodeBytes(final byte[] data) {
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	public static class ImageSize {
		public int width;
		public int height;

		public ImageSize(int width, int height) {
			super();
			this.width = width;
			this.height = height;
		}
	}

	public static Bitmap captureView(View backgroundView) {
		Bitmap bitmap = Bitmap.createBitmap(backgroundView.getWidth(), backgroundView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The bitmap is filled first, with the background drawable or with white when there is
		// none, so transparent areas of the view do not stay transparent in the capture.
		Drawable bgDrawable = backgroundView.getBackground();
		if (bgDrawable != null) {
			bgDrawable.draw(canvas);
		} else {
			canvas.drawColor(Color.WHITE);
		}
		backgroundView.draw(canvas);
		return bitmap;
	}

	/**
	 * Draws a view into a bitmap for the scan report's screenshot: the view drawn at its own size,
	 * on white, capped at width x height; null when it has no size yet or the bitmap can't be made.
	 */
	public static Bitmap captureView(View view, int width, int height) {
		int w = Math.min(view.getWidth(), width);
		int h = Math.min(view.getHeight(), height);
		if (w <= 0 || h <= 0) {
			return null;
		}
		try {
			Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawColor(Color.WHITE);
			// The canvas is not scaled. When width or height is smaller than the view, the part of
			// the view beyond them is cut off, not shrunk.
			view.draw(canvas);
			return bitmap;
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/**
	 * 对图片进行压缩，这里限定了图片的长宽及大小
	 */
	public static Bitmap decodeSampled(String path) {
		Bitmap bitmap;
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		// Only the longer side is tested. A landscape image wider than 480 is sampled by width, a
		// portrait image taller than 800 by height, and a square image keeps be = 1. For
		// 1920x1080, be = 1920 / 480 = 4; the decoder rounds inSampleSize values that are not
		// powers of two down to one.
		int ww = 480; // 目标宽度
		int wh = 800; // 目标高度
		int be = 1; // be=1表示不缩放
		if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
			be = newOpts.outWidth / ww;
		} else if (w < h && h > wh) { // 如果高度高的话根据高度固定大小缩放
			be = newOpts.outHeight / wh;
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be; // 设置缩放比例
		// 重新读入图片，注意这次要把options.inJustDecodeBounds 设为 false哦
		bitmap = BitmapFactory.decodeFile(path, newOpts);
		if (bitmap == null) {
			return null;
		}
		// The sampled bitmap goes to compressToLimit and is not recycled here.
		return compressToLimit(bitmap);
	}

	/**
	 * 对原图先进行质量压缩，然后进行尺寸方面的压缩
	 */
	public static Bitmap compressJpeg(Bitmap bitmap) {
		Bitmap bitmapResult;
		// 相片质量压缩: 质量为100
		ByteArrayOutputStream byteArrayOutputStreamCompression = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStreamCompression);
		if (byteArrayOutputStreamCompression.toByteArray().length / 1024 > 1024) { // 判断如果图片大于1024k,进行压缩避免在生成图片（BitmapFactory.decodeStream）时溢出
			byteArrayOutputStreamCompression.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStreamCompression);
		}
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStreamCompression.toByteArray());
		// 相片尺寸压缩
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(byteArrayInputStream, null, ops);
		ops.inJustDecodeBounds = false;
		int w = ops.outWidth;
		int h = ops.outHeight;
		int ww = 480; // 目标宽度
		int wh = 800; // 目标高度
		int be = 1; // be=1表示不缩放
		// Same 480x800 sampling rule as decodeSampled, applied to the in-memory JPEG bytes instead
		// of a file.
		if (w > h && w > ww) { // 如果宽度大的话根据宽度固定大小缩放
			be = ops.outWidth / ww;
		} else if (w < h && h > wh) { // 如果高度高的话根据高度固定大小缩放
			be = ops.outHeight / wh;
		}
		if (be <= 0) {
			be = 1;
		}
		ops.inSampleSize = be; // 设置缩放比例
		// The bounds pass consumed the first stream, so a fresh ByteArrayInputStream over the same
		// bytes is needed for the real decode.
		bitmapResult = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStreamCompression.toByteArray()), null, ops);
		return compressToLimit(bitmapResult);
	}

	/**
	 * Re-encodes as JPEG, lowering quality by 10 per pass until the output is at most 100 whole
	 * KB, i.e. under 103424 bytes, or quality reaches 0. The input bitmap is not recycled; the
	 * caller still owns it.
	 */
	private static Bitmap compressToLimit(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > 100 && options > 0) { // 重新压缩，直到图片大小小于指定的大小
			baos.reset();// 重置baos即清空baos
			options -= 10;
			bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
		}
		// The returned bitmap keeps the input's pixel size but carries the JPEG loss of the last
		// pass. Once options reaches 0 the loop stops, even if the output is still over the limit.
		return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
	}

	public void prepareDecorCache(View v, Activity act) {
		View decor = act.getWindow().getDecorView();
		Display display = act.getWindowManager().getDefaultDisplay();
		// The decor view is laid out at the display's full size before its drawing cache is
		// enabled, so the cache covers the whole screen.
		decor.layout(0, 0, display.getWidth(), display.getHeight());
		decor.setDrawingCacheEnabled(true);
		Bitmap.createBitmap(decor.getDrawingCache());
	}

	/**
	 * 保存图片为png格式
	 *
	 * @param pngPath
	 *            带文件名的路径
	 */
	public static boolean saveToExternal(Bitmap bitmap, String pngPath) {
		FileOutputStream fos = null;
		boolean res = false;
		Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				File sdCardDir = Environment.getExternalStorageDirectory();
				// With fewer than 10000 free bytes on the storage root, the save ends with false
				// before any file is created.
				if (sdCardDir.getFreeSpace() < 10000) {
					Log.e("Utils", "存储空间不够");
					return res;
				}
				// pngPath is appended to the storage root without a separator, so it must start
				// with one, e.g. "/dir/a.png".
				File f = new File(sdCardDir.getPath() + pngPath);
				// Missing parent directories are created first; without them, opening the stream
				// would throw FileNotFoundException.
				f.getParentFile().mkdirs();
				fos = new FileOutputStream(sdCardDir.getPath() + pngPath);
			} else {
				return res;
			}

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return res;
		}
		// The return value is whatever compress reports, or false when the file does not close.
		res = bitmap.compress(format, 100, fos);
		try {
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}

	public static Bitmap captureActivity(Activity act) {
		View view = act.getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The bitmap belongs to the view's drawing cache and is replaced when the cache is rebuilt
		// or destroyed, so copy it if it must be kept. The cache stays enabled after the call.
		return view.getDrawingCache();
	}

	public static Bitmap getViewCache(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		// The returned bitmap has the same cache ownership as in captureActivity, here for any
		// view.
		return view.getDrawingCache();
	}

	/**
	 * 缩放并旋转
	 *
	 * @throws OutOfMemoryError
	 */
	public static Bitmap scaleAndRotate(Bitmap src, int width, int height, int rotation) throws OutOfMemoryError {
		int w = src.getWidth();
		int h = src.getHeight();
		// The bounds describe the output after rotation, so a 90 or 270 degree turn swaps them
		// before the unrotated source is fitted. Example: 2000x1000 rotated 90 into 800x600 is
		// fitted against 600x800, scales to 600x300 and ends as 300x600.
		if (rotation == 90 || rotation == 270) {
			int temp = width;
			width = height;
			height = temp;
		}
		int dwidth = w;
		int dheight = h;
		boolean needscale = false;
		// Scales by the side whose bound is tighter for the aspect ratio, so both sides fit.
		// Example: 2000x1000 into 800x600 gives 800x400; 1000x2000 into 800x600 gives 300x600.
		if (w > width || h > height) {
			needscale = true;

			if ((float) w / h > (float) width / height) {
				dwidth = width;
				dheight = (int) ((float) dwidth / w * h);
			} else {
				dheight = height;
				dwidth = (int) ((float) dheight / h * w);
			}
		}
		// When the source already fits and rotation is 0, src itself is returned. Otherwise a new
		// bitmap is made, and the input is left for the caller to recycle.
		if (needscale || rotation != 0) {

			if (rotation == 0) {
				src = Bitmap.createScaledBitmap(src, dwidth, dheight, true);
			} else {
				Matrix matrix = new Matrix();
				// The scale is applied before the rotation, so both factors refer to the source's
				// own width and height.
				matrix.postScale((float) dwidth / w, (float) dheight / h);
				matrix.postRotate(rotation);
				src = Bitmap.createBitmap(src, 0, 0, w, h, matrix, true);
			}
		}

		return src;
	}

	/**
	 * 缩放
	 *
	 * @throws OutOfMemoryError
	 */
	public static Bitmap scaleBitmap(Bitmap src, int width, int height) throws OutOfMemoryError {
		return scaleAndRotate(src, width, height, 0);
	}

	/**
	 * 压缩图片
	 */
	public static Bitmap decodeFileScaled(String pathName, int reqWidth, int reqHeight) {

		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);

		// Calculate inSampleSize
		options.inSampleSize = calculateSampleSize(options, reqWidth, reqHeight);

		// Decode bitmap with inSampleSize set
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inJustDecodeBounds = false;
		// RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888 and has no alpha channel,
		// which halves the decoded memory.
		return BitmapFactory.decodeFile(pathName, options);
	}

	public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// The factor doubles while half the size divided by it still meets both requests, so
			// the sampled image stays at least as large as requested. Example: 4000x3000 with an
			// 800x600 request gives halves of 2000x1500; factors 1 and 2 pass, 4 fails at 375 <
			// 600, so the result is 4 and the decode is 1000x750. An image already within the
			// request gets 1.
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Calculate the largest inSampleSize value that is a power of 2 and keeps
			// both
			// height and width larger than the requested height and width.
			while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * 保存图片
	 */
	public static boolean saveBitmapAsPng(Bitmap bitmap, String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream out;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			// The result is true when opening, flushing and closing raise no exception, and false
			// when either exception type is thrown.
			return true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 按短边缩放到 size 后居中裁剪成正方形；图片不大于 size 时原样返回
	public static Bitmap decodeSquareThumbnail(String filePath, int size) {
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		if (bitmap == null || size <= 0) {
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// If either side is already at or below size, the whole decoded bitmap is returned
		// unscaled and uncropped, so that result need not be square.
		if (width <= size || height <= size) {
			return bitmap;
		}

		int scaledWidth = size;
		int scaledHeight = size;
		int shortSide = Math.min(width, height);
		int longSide = Math.max(width, height);
		// Example: 1200x800 with size 200 gives scaledLongSide = 1200 × 200 / 800 = 300. The image
		// scales to 300x200 and the square crop starts at x = 50, y = 0.
		int scaledLongSide = longSide * size / shortSide;

		if (width > height) {
			scaledWidth = scaledLongSide;
		} else {
			scaledHeight = scaledLongSide;
		}
		if (width > height) {
			scaledHeight = size;
		} else {
			scaledWidth = size;
		}

		Bitmap scaledBitmap;
		try {
			scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		} catch (Exception e) {
			return null;
		}

		try {
			int x = (scaledWidth - size) / 2;
			int y = (scaledHeight - size) / 2;
			Bitmap squareBitmap = Bitmap.createBitmap(scaledBitmap, x, y, size, size);
			scaledBitmap.recycle();
			return squareBitmap;
		} catch (Exception e) {
			return null;
		}
	}
}
