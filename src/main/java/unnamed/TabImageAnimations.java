package unnamed;

import android.util.Property;
import android.view.View;

import app.tab.animation.AnimationBuilder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Fades a tab's two icons: the selected icon in and the normal icon out as the tab is selected.
 */
public final class TabImageAnimations extends Lambda<Unit> implements Function1<AnimationBuilder<View, Float>, Unit> {

  public static final TabImageAnimations SELECTED_IMAGE = new TabImageAnimations(true);

  public static final TabImageAnimations NORMAL_IMAGE = new TabImageAnimations(false);

  public final boolean selectedImage;

  public TabImageAnimations(boolean selectedImage) {
    super(1);
    this.selectedImage = selectedImage;
  }

  @Override
  public Unit invoke(AnimationBuilder<View, Float> set) {
    Property<View, Float> ALPHA = View.ALPHA;
    set.setProperty(ALPHA);
    set.setStartValue(selectedImage ? 0.0F : 1.0F);
    set.setEndValue(selectedImage ? 1.0F : 0.0F);
    return Unit.INSTANCE;
  }
}
