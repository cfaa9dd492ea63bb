/*
 * SSImageLoader.loadImage calls onStarted on the caller's thread, then onFailed or onComplete on
 * the main thread, always with a null view.
 */
package com.gartetor.image.loader;

import android.graphics.Bitmap;
import android.view.View;

public interface OnLoadingListener {
	void onStarted(String imageUri, View view);

	void onFailed(String imageUri, View view, LoadingException e);

	void onComplete(String imageUri, View view, Bitmap bitmap);

	void onCancelled(String imageUri, View view);
}
