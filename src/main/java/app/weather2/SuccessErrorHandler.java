package app.weather2;

import app.errors.ErrorFunction;
import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Consumer;
import app.tasks.SuccessCallback;
import com.obralix.weather.BaseApplication;

/**
 * The cast depends on which callback fires. listener must be an ErrorFunction for accept and a
 * LastLocationFunction for onSuccess, else ClassCastException.
 */
public final class SuccessErrorHandler implements SuccessCallback, Consumer {
    public final Function1 listener;

    public SuccessErrorHandler(Function1 oneArgFunction) {
        this.listener = oneArgFunction;
    }

    @Override // Consumer
    public void accept(Object obj) {
        BaseApplication baseApplication = BaseApplication.instance;
        ((ErrorFunction) this.listener).invoke(obj);
    }

    @Override // app.tasks.SuccessCallback
    public void onSuccess(Object obj) {
        ((LastLocationFunction) this.listener).invoke(obj);
    }
}
