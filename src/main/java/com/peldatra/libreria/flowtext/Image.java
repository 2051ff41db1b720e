/*
 * Holds one image for flowed text: its source path, format and bounding box. The constructor
 * starts a background download, which later fills the bitmap and the box.
 */
package com.peldatra.libreria.flowtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

public class Image {

  public String path = "";

  public Bitmap bmp = null;

  public ImageFormat format = new ImageFormat();

  public Box box;

  public Image(Context ctx, String url, ImageFormat fmt, View container) {
    path = url;
    format = fmt;
    // The box stays at zero size until the download succeeds and replaces it with the bitmap size
    // plus padding.
    box = new Box(0, 0, 0, 0);
    new ScaricaImmaginiNelBox(ctx, this, url, fmt, container).execute();
  }

  public boolean isLeft() {
    return format.getAlign() == LEFT;
  }

  public boolean isRight() {
    return format.getAlign() == RIGHT;
  }

  public int getPadding() {
    return format.getPadding();
  }

  public ImageFormat getFormat() {
    return format;
  }

  public static final int LEFT = 0;

  public static final int RIGHT = 1;
}
