/*
 * Kotlin Function3 that fills one tab view. The position picks a TabMenuPkg from tabMenus; its
 * title string resource goes into textTab, and its icon resource goes into both the image and
 * imageNormal views.
 */
package app.home.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.cg.live.wallsengine.PkgModel.TabMenuPkg;
import com.cg.live.wallsengine.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Binds the title and both icons of a tab view from the tab menu entry at its position.
 */
public final class TabViewBinder extends Lambda<Unit> implements Function3<TabLayout.Tab, View, Integer, Unit> {
    /**
     * Raw list whose elements are cast to TabMenuPkg on each call; any other element type throws
     * ClassCastException.
     */
    public final ArrayList tabMenus;
    public final Context context;

    public TabViewBinder(ArrayList tabMenus, Context context) {
        // Passes arity 3 to Lambda, matching the three parameters of invoke.
        super(3);
        this.tabMenus = tabMenus;
        this.context = context;
    }

    @Override
    public Unit invoke(TabLayout.Tab tab, View view, Integer position) {
        // position must be a valid index in tabMenus, or get throws.
        Object tabMenuPkg = this.tabMenus.get(position.intValue());
        TabMenuPkg tabMenu = (TabMenuPkg)tabMenuPkg;
        View textView = view.findViewById(R.id.textTab);
        ((TextView)textView).setText(this.context.getResources().getString(tabMenu.title));
        ((AppCompatImageView)view.findViewById(R.id.image)).setImageResource(tabMenu.icon);
        ((AppCompatImageView)view.findViewById(R.id.imageNormal)).setImageResource(tabMenu.icon);
        return Unit.INSTANCE;
    }
}
