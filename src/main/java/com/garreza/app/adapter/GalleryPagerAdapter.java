/*
 * Pages through images with one full-size image per page. The constructor collects each ImageVo's
 * ImageView as the page list for ViewPagerAdapter.
 */
package com.garreza.app.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreza.app.vo.ImageVo;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片浏览：每页显示一张大图
 */
public class GalleryPagerAdapter extends ViewPagerAdapter {

	private List<ImageVo> imageVos;

	public GalleryPagerAdapter(List<ImageVo> imageVos) {
		super(imageViews(imageVos));
		this.imageVos = imageVos;
	}

	private static List<ImageView> imageViews(List<ImageVo> imageVos) {
		List<ImageView> views = new ArrayList<ImageView>();
		for (ImageVo imageVo : imageVos) {
			views.add(imageVo.getImageView());
		}
		return views;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// super adds views.get(position) to the container. The zooming URL is then loaded into
		// that same view, so imageVos and the page list must match by index.
		ImageView imageView = (ImageView) super.instantiateItem(container, position);
		// 加载大图
		FinalBitmap.create(imageView.getContext()).display(imageView, imageVos.get(position).getZoomingImageURL());
		return imageView;
	}
}
