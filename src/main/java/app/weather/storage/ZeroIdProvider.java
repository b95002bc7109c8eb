/*
 * IdProvider whose id is always 0, regardless of caller or state.
 */
package app.weather.storage;

import app.model.iditem.IdProvider;

public final class ZeroIdProvider implements IdProvider {
    @Override
    public final int getId() {
        return 0;
    }
}
