/*
 * Holds one image's thumbnail URL, its full-size URL and the ImageView that shows it.
 * GalleryPagerAdapter uses that view as a page and loads the full-size URL into it.
 */
package com.garreza.app.vo;

import android.widget.ImageView;

/**
 * 图片：缩略图地址、大图地址及显示它的 ImageView
 */
public class ImageVo {

	private String imageURL;

	private String zoomingImageURL;

	private ImageView imageView;

	public String getImageURL() {
		return imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	public String getZoomingImageURL() {
		return zoomingImageURL;
	}

	public void setZoomingImageURL(String zoomingImageURL) {
		this.zoomingImageURL = zoomingImageURL;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}
}
