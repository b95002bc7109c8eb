/*
 * Adapts an AddressSelectedHandler to Kotlin's one-argument function type, so Kotlin code that
 * expects a callback can call it.
 */
package app.listeners;

import com.obralix.weathersdk.models.Address;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddressFunctionAdapter implements Function1 {
    public final AddressSelectedHandler callback;

    public AddressFunctionAdapter(AddressSelectedHandler callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object address) {
        // An argument that is not an Address fails this cast before the handler runs.
        // Unit.INSTANCE is the value Kotlin expects from a function that returns Unit.
        callback.invoke((Address) address);
        return Unit.INSTANCE;
    }
}
