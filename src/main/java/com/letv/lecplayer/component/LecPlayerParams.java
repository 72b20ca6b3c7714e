/*
 * Mutable holder for two int fields, both starting at zero.
 */
package com.letv.lecplayer.component;

public class LecPlayerParams {
    public int pCom;
    public int pCont;

    public LecPlayerParams() {
        this.pCom = 0;
        this.pCont = 0;
    }
}
