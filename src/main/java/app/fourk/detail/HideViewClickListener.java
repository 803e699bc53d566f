/*
 * Click listener that hides the view given at construction, whatever view was clicked; the
 * fragment argument is not stored.
 */
package app.fourk.detail;

import android.view.View;

public class HideViewClickListener implements View.OnClickListener {
    public final View view;


    public HideViewClickListener(FourKDetailFragment fragment, View view) {
        this.view = view;
    }

    @Override
    public void onClick(View clickedView) {
        try {
            this.view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
