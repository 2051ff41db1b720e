/*
 * A block that carries images instead of text: its text-editing overrides do nothing and its data
 * length is zero, while height and access use only the first image.
 */
package com.peldatra.libreria.flowtext;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class ImageBlock extends Block {

	public ImageBlock() {
		super();
		images = new ArrayList<Image>();
	}

	public ImageBlock(Image im) {
		this();
		images.add(im);
	}

	public ImageBlock(Context ctx, String url, ImageFormat fmt, View container) {
		this();
		Image i = new Image(ctx, url, fmt, container);
		images.add(i);
	}

	@Override
	public void addFragment(String text, FragmentFormat fmt) {
	}

	@Override
	public void insert(String text, FragmentFormat fmt, int absindex) {
	}

	@Override
	public void insertAt(String text, FragmentFormat fmt, int fragnum,
			int offset) {
	}

	@Override
	public int dataLength() {
		return 0;
	}

	/**
	 * Bitmap height plus padding above and below, e.g. 100 px with padding 5 gives 110; it is 0
	 * while the bitmap is not loaded, and an empty list makes get(0) throw.
	 */
	public int getH() {
		int a = 0;
		if (images.get(0).bmp != null)
			a = images.get(0).bmp.getHeight() + 2 * images.get(0).getPadding();

		return a;
	}

	public Image getImage() {
		return images.get(0);
	}
}
