/*
 * Static view helpers and strategy selection, plus an InstanceFactory that makes concurrent sorted
 * maps. updateScrollOffset walks every ancestor that is a View and adds up their translationY
 * through ViewPropertyStore. It writes the sum into a ScrollDrawable's state only when the sum
 * differs. refreshScrollOffset and applyScale first check that the view group's background is a
 * ScrollDrawable and otherwise do nothing.
 */
package app.support;

import common.InstanceFactory;
import common.Strategy;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import scroll.ScrollBounds;
import shape.GridStrategy;
import shape.LinearStrategy;
import shape.ScrollDrawable;
import ui.viewtree.ViewPropertyStore;

import java.util.concurrent.ConcurrentSkipListMap;

public final class ViewUtils implements InstanceFactory
{
    public ViewUtils()
    {
    }

    /**
     * Any type other than 1, negatives included, falls through default into case 0 and gets the
     * linear strategy.
     */
    public static Strategy createStrategy(int type)
    {
        switch (type)
        {
        default:
        case 0:
            return new LinearStrategy();
        case 1:
            return new GridStrategy();
        }
    }

    public static boolean objectsEqual(Object a, Object b)
    {
        // The reference check comes first, so two nulls are equal, while a null first argument
        // with a non-null second is not.
        return a == b || (a != null && a.equals(b));
    }

    public static void applyScale(ViewGroup viewGroup, float scale)
    {
        Drawable materialShapeDrawable = viewGroup.getBackground();
        if (!(materialShapeDrawable instanceof ScrollDrawable))
        {
            return;
        }

        ScrollDrawable drawable = (ScrollDrawable)materialShapeDrawable;
        // The value goes straight to setScrollOffset; no other view state changes.
        drawable.setScrollOffset(scale);
    }

    /** Sums the values of all parent views and updates the drawable if the sum changed. */
    public static void updateScrollOffset(View view, ScrollDrawable drawable)
    {
        ScrollBounds boundsData = drawable.state.bounds;
        // Missing or disabled bounds leave the drawable untouched.
        if (boundsData == null || !boundsData.enabled) {
            return;
        }

        float offset = 0.0f;
        // The walk stops at the first parent that is not a View, such as the view root.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent())
        {
            View parentView = (View)parent;
            // For example, parents translated by 10 and -4 give an offset of 6.
            offset += ViewPropertyStore.Impl.getTranslationY(parentView);
        }

        // This is an exact float comparison, so repeated calls with unchanged ancestors never
        // reach refresh.
        if (drawable.state.offset != offset)
        {
            drawable.state.offset = offset;
            drawable.refresh();
        }
    }

    public static void refreshScrollOffset(ViewGroup viewGroup)
    {
        Drawable bg = viewGroup.getBackground();
        if (bg instanceof ScrollDrawable)
        {
            updateScrollOffset(viewGroup, (ScrollDrawable) bg);
        }
    }

    @Override
    public Object create()
    {
        // Each call builds a new, empty map.
        return new ConcurrentSkipListMap<>();
    }
}
