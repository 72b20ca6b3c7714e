/*
 * Holds a fixed row-by-column grid of arbitrary items and a rendering context; getView returns
 * null, so any views must come from elsewhere.
 */
package org.elreren.view;

import java.lang.reflect.Array;

import org.elreren.GVRContext;

public class LVRAdapterOld{
  public int mRow;
   public int mColumn;
  protected GVRContext mGvrContext;
  private Object[][] mData;

  public LVRAdapterOld(GVRContext gvrContext,int row, int column) {
    mRow=row;
    mColumn=column;
    // Array.newInstance with two lengths builds a rectangular Object[row][column]; a negative size
    // throws NegativeArraySizeException.
    mData = (Object[][])Array.newInstance(Object.class, row,column);
    mGvrContext=gvrContext;
  }
  public Object getItem(int ROW, int COL){
    return mData[ROW][COL];
  }
  public void setItem(int ROW, int COL, Object item){
    mData[ROW][COL]=item;

  }
  public LVR2DView getView(final int Position, final LVR2DView convertView, final LVR2DViewGroup parent) {
    return null;
  }
  public GVRContext getGvrContext() {
    return mGvrContext;
  }
  public void setGvrContext(GVRContext mGvrContext) {
    this.mGvrContext = mGvrContext;
  }
}
