/*
 * Scrolling text view that moves a list of fragments left by shift pixels on each redraw, while a
 * Handler loop invalidates the view every delay milliseconds. A fragment with offset 0 waits. Once
 * the running fragment before it has moved past its own width plus spacing, the waiting one
 * starts, and after the last fragment the first one is next. A fragment that leaves the left edge
 * is replaced at the tail by a copy of it. setTicks supplies the fragments and measures their
 * widths.
 */
package com.peldatra.libreria.ticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

public class Ticker extends View {

    private Paint paint = null;
    private Handler handler = null;
    private Runnable runnable = null;

    private LinkedList<TickerFragment> tickers = new LinkedList<TickerFragment>();

    private int delay = 100;
    private int shift = 10;
    private int backgroundColor = Color.TRANSPARENT;

    public Ticker(Context context) {
        super(context);
        init();
    }

    public Ticker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Ticker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        handler = new Handler();
        // Each run clears pending posts of itself, asks for a redraw and posts itself again after
        // delay ms.
        runnable = new Runnable() {

            @Override
            public void run() {
                handler.removeCallbacks(runnable);
                invalidate();
                handler.postDelayed(runnable, delay);
            }
        };
    }

    /** The redraw loop ends with the view; the next draw starts it again. */
    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }

    private void initPaint(TickerFragment frag) {
        paint.setColor(frag.getColor());
        paint.setTextSize(frag.getTextSize());
        paint.setTypeface(Typeface.create((String) null, frag.getTypeface()));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The color is painted here each frame because setBackgroundColor only stores it.
        canvas.drawColor(backgroundColor);
        for (int i = 0; i < tickers.size(); i++) {
            TickerFragment ticker = tickers.get(i);
            // An offset of 0 means the fragment is still waiting for its turn.
            if (ticker.offset > 0) {
                // i + 1 is the index of the fragment that starts behind this one.
                drawTicker(canvas, ticker, i + 1);
                // A fragment that scrolled off went to the tail: the next one now stands at i.
                if (tickers.get(i) != ticker)
                    i--;
            }
        }

        // Reposting keeps the loop running. After onDetachedFromWindow clears it, the next draw
        // starts it again.
        handler.postDelayed(runnable, delay);
        super.onDraw(canvas);
    }

    private void drawTicker(Canvas canvas, TickerFragment ticker, int next) {
        // Example: with width 300 and size 120, the fragment is replaced once offset passes 420,
        // when its right edge has gone past the left side of the view.
        ticker.offset += shift;

        if (ticker.offset > ticker.getSize() + getMeasuredWidth()) {

            // The copy gets every appearance field but not the offset, so it waits until its
            // predecessor starts it.
            TickerFragment tf = new TickerFragment(ticker.getText());
            tf.setColor(ticker.getColor());
            tf.setSize(ticker.getSize());
            tf.setSpacing(ticker.getSpacing());
            tf.setTextSize(ticker.getTextSize());
            tf.setTypeface(ticker.getTypeface());
            // A lone fragment has no other one to start its copy, so the copy starts at once.
            if (tickers.size() == 1)
                tf.offset = 1;

            tickers.remove(ticker);
            tickers.addLast(tf);
        } else {
            // Past size + spacing, this fragment's right edge is spacing pixels in from the view's
            // right edge, so the next one can follow it.
            if (ticker.offset > ticker.getSize() + ticker.getSpacing()) {

                // avvia il frammento successivo, ricominciando dal primo dopo l'ultimo
                int i = next >= tickers.size() ? 0 : next;
                TickerFragment tf = tickers.get(i);
                if (tf.offset == 0)
                    tf.offset = 1;

            }

            Rect rect = new Rect();
            String text = ticker.getText();
            initPaint(ticker);
            // Only the first character is measured, to get a height for vertical centering. Empty
            // text gives an empty rect.
            paint.getTextBounds(text, 0, Math.min(1, text.length()), rect);

            // x = width - offset. The baseline is (height + text height) / 2. For example, a
            // height of 40 and a text height of 20 put it at 30.
            canvas.drawText(text, getMeasuredWidth() - ticker.offset,
                    (getMeasuredHeight() + rect.height()) / 2, paint);
        }
    }

    /**
     * The list is kept by reference. Only the first fragment is started, and every width is
     * measured with the paint's current settings.
     */
    public void setTicks(LinkedList<TickerFragment> tickers) {
        this.tickers = tickers;

        if (tickers.size() > 0) {
            tickers.getFirst().offset = 1;

            for (int i = 0; i < tickers.size(); i++)
                tickers.get(i).setSize((int) paint.measureText(tickers.get(i).getText()));
        }

        invalidate();
    }

    public int getDelay() {
        return delay;
    }

    public int getShift() {
        return shift;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The new delay applies from the next post.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    /**
     * This does not call super, so the view's own background stays unchanged.
     */
    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }
}
