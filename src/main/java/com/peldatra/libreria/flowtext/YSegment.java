/*
 * A vertical span from start to end with a horizontal offset x; size is end minus start, e.g. 10
 * to 25 gives 15.
 */
package com.peldatra.libreria.flowtext;

public class YSegment {

  public int start;

  public int end;

  public int x;

  public YSegment(int st, int en, int xo) {
    start = st;
    end = en;
    x = xo;
  }

  public int size() {
    return end - start;
  }

  @Override
  public String toString() {
    return start + "," + end + " @" + x;
  }
}
