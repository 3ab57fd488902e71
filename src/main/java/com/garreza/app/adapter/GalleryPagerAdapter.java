package com.garreza.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garreza.app.vo.ImageVo;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 图片浏览：每页显示一张大图
 */
public class GalleryPagerAdapter extends PagerAdapter {

	private List<ImageVo> imageVos;

	public GalleryPagerAdapter(List<ImageVo> imageVos) {
		this.imageVos = imageVos;
	}

	@Override
	public int getCount() {
		return imageVos == null ? 0 : imageVos.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageVo imageVo = imageVos.get(position);
		ImageView imageView = imageVo.getImageView();
		container.addView(imageView);
		// 加载大图
		FinalBitmap.create(imageView.getContext()).display(imageView, imageVo.getZoomingImageURL());
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
