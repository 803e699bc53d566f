/*
 * Holds a color array as passed in, keeping the caller's reference without copying.
 */
package com.cg.live.wallsengine.PkgModel;

public class EdgeColorPkg {
    public int[] colorList;

    public EdgeColorPkg(int[] colors) {
        colorList = colors;
    }
}
