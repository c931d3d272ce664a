/*
 * Animates a view in and out over 200 ms. init hides it at its height below its place. showIn
 * slides it up while fading in, and showOut slides it back down while fading out. rotateFab turns
 * a view to 135 degrees or back to 0.
 */
package app.base.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The FAB menu's animations: the add button turns, the option rows slide in and out.
 */
public class ViewUtils {

    public static void rotateFab(View view, boolean rotate) {
        view.animate().setDuration(200).rotation(rotate ? 135f : 0f);
    }

    public static void showIn(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0f);
        view.setTranslationY(view.getHeight());
        view.animate().setDuration(200).translationY(0).alpha(1f).setListener(new AnimatorListenerAdapter() {
        }).start();
    }

    public static void showOut(View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(1f);
        view.setTranslationY(0);
        view.animate().setDuration(200).translationY(view.getHeight()).alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only once the slide-out finishes, so the view stays visible while it
                // moves; before layout getHeight is 0, so the view then only fades.
                view.setVisibility(View.GONE);
            }
        }).start();
    }

    public static void init(View view) {
        view.setVisibility(View.GONE);
        view.setTranslationY(view.getHeight());
        view.setAlpha(0f);
    }
}
