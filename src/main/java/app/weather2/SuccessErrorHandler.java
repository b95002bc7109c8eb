package app.weather2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.obralix.weather.BaseApplication;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/**
 * The cast depends on which callback fires. listener must be a LastLocationFunction for onSuccess,
 * else ClassCastException.
 */
public final class SuccessErrorHandler implements OnSuccessListener, Consumer {
    public final Function1 listener;

    public SuccessErrorHandler(Function1 oneArgFunction) {
        this.listener = oneArgFunction;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        BaseApplication baseApplication = BaseApplication.instance;
        this.listener.invoke(obj);
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public void onSuccess(Object obj) {
        ((LastLocationFunction) this.listener).invoke(obj);
    }
}
