/*
 * Describes one laid-out screen line by its start and end positions, each a fragment index plus an
 * offset, and its x,y origin.
 */
package com.peldatra.libreria.flowtext;

public class ScreenLineInfo {

  public int startFrag;

  public int startOffset;

  public int endFrag;

  public int endOffset;

  public int x;

  public int y;

  @Override
  public String toString() {
    return "" + startFrag + "." + startOffset + " , " + endFrag + "." + endOffset + " @(" + x + "," + y + ")";
  }

  /**
   * True when start equals end, e.g. 3.5 to 3.5.
   */
  public boolean zeroWidth() {
    return (startFrag == endFrag) && (startOffset == endOffset);
  }
}
