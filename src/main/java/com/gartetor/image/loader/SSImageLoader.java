package com.gartetor.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.gartetor.util.NetUtil;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images from local files, or downloads them off the main thread.
 */
public class SSImageLoader {
	private static SSImageLoader instance;
	private final ExecutorService executor = Executors.newFixedThreadPool(2);

	public static synchronized SSImageLoader getInstance() {
		if (instance == null) {
			instance = new SSImageLoader();
		}
		return instance;
	}

	/**
	 * The decoded image at path, or null when there is no such file or it does not decode.
	 */
	public Bitmap loadLocalImageSync(String path) {
		if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
			return null;
		}
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Downloads and decodes the image at url; the listener hears the outcome on the main thread.
	 */
	public void loadImage(final String url, final OnLoadingListener listener) {
		final Handler main = new Handler(Looper.getMainLooper());
		listener.onStarted(url, null);
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final byte[] data = NetUtil.getBytes(url);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (data == null) {
							listener.onFailed(url, null, new LoadingException("cannot download " + url));
						} else {
							listener.onComplete(url, null, BitmapFactory.decodeByteArray(data, 0, data.length));
						}
					}
				});
			}
		});
	}
}
