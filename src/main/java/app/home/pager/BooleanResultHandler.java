package app.home.pager;

import app.evriren.OneArgFunction;

/**
 * Any Boolean result, including false, repopulates the fragment's sub-views.
 */
public final class BooleanResultHandler implements OneArgFunction {
    public final HomeFragment fragment;

    public BooleanResultHandler(final HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(final Object value) {
        final Boolean result = (Boolean) value;
        HomeFragment.populateSubViews(this.fragment);
        return S7.p_2.a;
    }
}
