/*
 * Kotlin Function1 used as a builder block. invoke sets the AnimationBuilder's property to
 * View.TRANSLATION_Y, takes its start and end values from TabAnimationValues and returns Unit. A
 * single shared instance is enough, since it holds no state.
 */
package app.home.ui;

import android.util.Property;
import android.view.View;
import android.widget.TextView;

import app.tab.animation.AnimationBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.TabAnimationValues;

/**
 * Configures the tab text animation on the vertical translation property.
 */
public final class TabAnimationConfig extends Lambda<Unit> implements Function1<AnimationBuilder<TextView, Float>, Unit> {
    public static final TabAnimationConfig instance = new TabAnimationConfig();

    public TabAnimationConfig() {
        // Passes the lambda's arity, 1, matching Function1.
        super(1);
    }

    @Override
    public Unit invoke(AnimationBuilder<TextView, Float> set) {
        Property<View, Float> TRANSLATION_Y = View.TRANSLATION_Y;
        set.setProperty(TRANSLATION_Y);
        set.setStartValue(TabAnimationValues.START);
        set.setEndValue(TabAnimationValues.END);
        return Unit.INSTANCE;
    }
}
