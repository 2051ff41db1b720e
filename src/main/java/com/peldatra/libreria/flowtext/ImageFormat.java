package com.peldatra.libreria.flowtext;

/**
 * How an image sits in the flowing text: at the left or right (Image.LEFT, Image.RIGHT), with a
 * padding around it.
 */
public class ImageFormat {

	private int align = Image.LEFT;
	private int padding = 0;

	public ImageFormat() {
	}

	public ImageFormat(int align, int padding) {
		this.align = align;
		this.padding = padding;
	}

	public int getAlign() {
		return align;
	}

	public int getPadding() {
		return padding;
	}
}
