package com.peldatra.libreria.flowtext;

/**
 * The area an image takes in the flowing text, padding included.
 */
public class Box {

	public int left;
	public int top;
	public int right;
	public int bottom;

	public Box(int left, int top, int right, int bottom) {
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}
}
