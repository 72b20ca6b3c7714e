/*
 * Layout and background attributes for a 2D view, created only through the nested Builder because
 * the constructor is private. The Builder takes position and size, optional setters chain on it,
 * and build copies every field across.
 */
package org.elreren.view;

public class LVRAttr {

 int xp, yp, zp;
 int width, height;
 int[] paddings;
  float factor, units;
  int backgroundcolor, backgroundTextureid;
 private LVRAttr(Builder builder) {
  xp = builder.xp;
  yp = builder.yp;
  zp = builder.zp;
  width = builder.width;
  height = builder.height;
  paddings = builder.paddings;
  factor = builder.factor;
  units = builder.units;
  backgroundcolor=builder.backgroundcolor;
  backgroundTextureid=builder.backgroundTextureid;
 }


 public static class Builder {
  int xp, yp, zp;
  int width, height;
  int[] paddings;
  float factor;
  float units;
  int backgroundcolor, backgroundTextureid;

  /**
   * Every optional field starts at zero and paddings at a four-slot zero array, so paddings is
   * non-null unless setPaddings is given null.
   */
  public Builder(int xp, int yp, int width, int height) {
     zp = 0;
     paddings = new int[4];
     factor = 0;
     units = 0;
    backgroundcolor = 0;
    backgroundTextureid=0;
   this.xp = xp;
   this.yp = yp;
   this.width = width;
   this.height = height;
  }

  public Builder setZp(int val){
   zp = val;
   return this;
  }

   /**
    * The array is stored by reference and build shares it with the resulting LVRAttr, so later
    * writes to it show through in both.
    */
   public Builder setPaddings(int[] val){
   paddings = val;
   return this;
  }
  public Builder setFactor(float val){
   factor = val;
   return this;
  }
  public Builder setUnits(float val){
   units = val;
   return this;
  }
  public Builder setBackgroundColor(int val){
   backgroundcolor = val;
   return this;
  }
  public Builder setBackgroundTextureId(int val){
   backgroundTextureid = val;
   return this;
  }


  public LVRAttr build(){
   return new LVRAttr(this);
  }
 }

 /**
  * Returns false as soon as any padding is non-zero, and true for all-zero or null paddings; e.g.
  * {26,26,26,0} gives false.
  */
 public boolean noBackground(){
   boolean result=true;
   if (paddings!=null) {
    for (int i = 0; i < paddings.length; i++) {
     if (paddings[i] != 0)
      return false;
    }
    return result;
   }
   return result;
 }
}
