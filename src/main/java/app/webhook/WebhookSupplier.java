package app.webhook;

import app.evriren.ZeroArgFunction;
import com.gartevia.webhook.WebhookApi;

/**
 * Each invoke returns WebhookApi.getInstance2() afresh; nothing is cached here.
 */
public final class WebhookSupplier implements ZeroArgFunction {
    @Override
    public final Object invoke() {
        return WebhookApi.getInstance2();
    }
}
