/*
 * Bundles two int values and a type string for one tab menu entry. All three are set by its only
 * constructor, which takes no defaults.
 */
package com.cg.live.wallsengine.PkgModel;

import java.io.Serializable;

public class TabMenuPkg implements IModel, Serializable {

    public int title;
    public int icon;
    public String type;

    public TabMenuPkg(int title, int icon, String type) {
        this.title = title;
        this.icon = icon;
        this.type = type;
    }
}
