package com.peldatra.libreria.ticker;

import android.graphics.Color;
import android.graphics.Typeface;

/**
 * One text of a Ticker with its drawing settings. offset is how far it has moved in from the
 * right edge; 0 means not started.
 */
public class TickerFragment {

    public int offset = 0;

    private String text;
    private int color = Color.BLACK;
    private int size = 0;
    private int spacing = 0;
    private int textSize = 12;
    private int typeface = Typeface.NORMAL;

    public TickerFragment(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** The text's width in pixels. */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /** The gap before the next fragment starts. */
    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /** A Typeface style, such as Typeface.BOLD. */
    public int getTypeface() {
        return typeface;
    }

    public void setTypeface(int typeface) {
        this.typeface = typeface;
    }
}
