/*
 * Returns the WebhookApi instance from getInstance2 on every invoke.
 */
package app.webhook;

import kotlin.jvm.functions.Function0;
import com.gartevia.webhook.WebhookApi;

public final class WebhookSupplier implements Function0 {
    @Override
    public final Object invoke() {
        return WebhookApi.getInstance2();
    }
}
