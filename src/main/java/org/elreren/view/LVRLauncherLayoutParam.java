/*
 * Stores a cell's top-left corner and depth and turns the bottom-right corner into a size, so (10,
 * 20) to (110, 70) gives w 100 and h 50.
 */
package org.elreren.view;

/**
 * 一个格子的位置：左上角 (x, y)、深度 z，右下角 (x2, y2)；w、h 为宽高。
 */
public class LVRLauncherLayoutParam {

    public int x;
    public int y;
    public int z;
    public int w;
    public int h;

    public LVRLauncherLayoutParam(int x, int y, int z, int x2, int y2) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = x2 - x;
        this.h = y2 - y;
    }
}
