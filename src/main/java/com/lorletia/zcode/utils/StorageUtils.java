/*
 * File helpers for asset text, image paths, an HTTP log file and storage volumes. Image and
 * screenshot paths come from the image_path string resource, with "sdcard" replaced by the first
 * entry of getStorageVolumes, and the directory is created when missing. getStorageVolumes finds
 * mounted volumes through reflection on StorageManager. HTTP logs are kept as one JSON array in
 * log/log.txt under the application's external cache directory. readHttpLogs parses the whole file
 * and writeHttpLogs replaces it, so adding an entry means reading, appending and writing back the
 * full list.
 */
package com.lorletia.zcode.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import com.lorletia.zzm.R;
import com.lorletia.zzm.config.ZcodeApplication;
import com.lorletia.zzm.models.HttpLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StorageUtils {
	public static String readAssetFile(Context context, String fileName, boolean keepBreaker) {
		String res = "";
		try (InputStream in = context.getResources().getAssets().open(fileName);
			 BufferedReader br = new BufferedReader(new InputStreamReader(in))) {
			while (true) {
				String line = br.readLine();
				if (line != null) {
					// With keepBreaker, each line gets a trailing newline, the last one included;
					// without it, lines are joined directly. Any failure returns an empty string,
					// never partial text.
					if (keepBreaker) {
						res += line + "\n";
					} else {
						res += line;
					}
				} else {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			res = "";
		}
		return res;
	}

	public static String getScreenshotPath(Context context) {
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String digits = MiscUtils.randomDigits(8);
		// The name joins a yyyyMMddHHmmss timestamp, 8 digits from randomDigits and a suffix; the
		// digits separate names created within the same second. The call also creates the shot
		// directory if it is missing.
		String fileName = dateFormat.format(date) + digits + "_shot.png";
		return getShotDirectory(context) + File.separator + fileName;
	}

	public static String getPaintImagePath(Context context) {
		DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String digits = MiscUtils.randomDigits(8);
		String fileName = dateFormat.format(date) + digits + "_paint.png";
		return getImageDirectory(context) + File.separator + fileName;
	}

	public static String getImageDirectory(Context context) {
		String dir = context.getString(R.string.image_path);

		String root = "";
		// On one specific device model with external storage not mounted, a fixed secondary mount
		// path replaces "sdcard"; everywhere else the first storage volume does. replaceAll treats
		// "sdcard" as a regex and rewrites every occurrence in the resource path.
		if ("ZTE N880G".endsWith(Build.MODEL) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			root = dir.replaceAll("sdcard", "/mnt/sdcard2");
		} else {
			root = dir.replaceAll("sdcard", StorageUtils.getStorageRoot(context));
		}
		File f = new File(root);
		if (!f.exists()) {
			f.mkdirs();

		}
		return root;
	}

	public static String getShotDirectory(Context context) {
		// The path is resolved the same way as in getImageDirectory, with a shot subdirectory
		// appended.
		String dir = context.getString(R.string.image_path)+File.separator+"shot";
		String root = "";
		if ("ZTE N880G".endsWith(Build.MODEL) && !Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			root = dir.replaceAll("sdcard", "/mnt/sdcard2");
		} else {
			root = dir.replaceAll("sdcard", StorageUtils.getStorageRoot(context));
		}
		File f = new File(root);
		if (!f.exists()) {
			f.mkdirs();

		}
		return root;
	}


	public static String getStorageRoot(Context context) {
		// getStorageVolumes adds a fallback path whenever its list would otherwise be empty, so
		// get(0) has an element.
		return StorageUtils.getStorageVolumes(context).get(0);
	}



	public static File getLogFile() {
		File diskCacheDir = ZcodeApplication.getInstance()
				.getExternalCacheDir();
		File file = null;
		if (diskCacheDir != null) {
			File cacheDir = new File(diskCacheDir, "log");
			// mkdirs returns false for a directory that already exists, so the second test accepts
			// one made earlier. The result is null when the cache directory is unavailable or log
			// is not a directory.
			if (cacheDir.mkdirs() || (cacheDir.exists() && cacheDir.isDirectory())) {
				file = new File(cacheDir + "/log.txt");
			}
		} else {
			if (Log.isLoggable("HTTPLOG", Log.ERROR)) {
				Log.e("HTTPLOG", "default disk cache dir is null");
			}
		}
		return file;
	}


	public static List<HttpLog> readHttpLogs() throws IOException {
		List<HttpLog> logs = null;
		File file = getLogFile();
		if(file!=null&&file.exists()){
			FileInputStream fis = new FileInputStream(file);
			// The buffer is sized from available(), which for a local file stream is its remaining
			// length.
			byte[]  buffer= new byte[fis.available()];
			fis.read(buffer);
			String json = new String(buffer);
			System.out.println("=========log read====="+json);
			fis.close();
			try{
				Gson gson = new Gson();
				Type type = new TypeToken<List<HttpLog>>(){}.getType();
				// A missing file or a parse failure returns null, and Gson also yields null for
				// empty content. An empty JSON array gives an empty list.
				logs = gson.fromJson(json, type);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return logs;
	}

	public static void writeHttpLogs(List<HttpLog> logs) {
		try {
			//生成json字符串
			Gson gson = new Gson();
			String json = gson.toJson(logs);
			System.out.println("=========log write=====" + json);
			File file = getLogFile();
			if(file!=null){
				if(!file.exists()){
					file.createNewFile();
				}
				// FileOutputStream truncates the file, so the list written here replaces every
				// earlier entry. A null list is written as the JSON text null.
				FileOutputStream fos = new FileOutputStream(file);
				fos.write(json.getBytes());
				fos.flush();
				fos.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static List<String> getStorageVolumes(Context context) {
		List<String> paths = new ArrayList<String>();

		// When primary external storage is not mounted, a toast is shown and that storage's
		// directory is still returned as the only entry.
		if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			ToastUtils.show(context,"SD卡还没准备好");
			paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
			return paths;
		}

		// Creates the app's external Downloads directory when it is missing.
		File path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if(!path.exists())path.mkdirs();

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
			try {
				boolean hasGetVolumeList = false;
				boolean hasGetVolumeState = false;
				// Both hidden methods are looked up by name before use. If either is missing, or
				// any reflective call throws, the list keeps whatever was added so far.
				for(Method method : storageManager.getClass().getMethods()){
					if("getVolumeList".equals(method.getName())) hasGetVolumeList = true;
					if("getVolumeState".equals(method.getName())) hasGetVolumeState = true;
				}
				if(hasGetVolumeList&&hasGetVolumeState){
					Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
					Method getVolumeState = storageManager.getClass().getMethod("getVolumeState",String.class);
					Object[] volumes = (Object[]) getVolumeList.invoke(storageManager);
					for(Object volume:volumes){
						Method getPath = volume.getClass().getMethod("getPath");
						String volumePath = (String) getPath.invoke(volume);
						String volumeState = (String) getVolumeState.invoke(storageManager,volumePath);
						// Only volumes reported as mounted are added, in the order getVolumeList
						// returns them.
						if(!Environment.MEDIA_MOUNTED.equals(volumeState)) continue;
						Method isEmulated = volume.getClass().getMethod("isEmulated");
						Method isRemovable = volume.getClass().getMethod("isRemovable");
						boolean removable = (Boolean) isRemovable.invoke(volume);
						if(!(Boolean) isEmulated.invoke(volume) && removable && Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){

						}
						paths.add(volumePath);

					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		if(paths.size()==0)paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		return paths;
	}
}
