/*
 * One-argument Kotlin callback that dispatches on kind. Kind 0 refreshes the page fragment's home
 * widget. Any other kind starts a speak coroutine on the text-to-speech service with an integer
 * level.
 */
package app.home.pager;

import android.content.ComponentCallbacks;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import com.obralix.weather.services.TextToSpeechService;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeCallbackAdapter implements Function1 {
    public final ComponentCallbacks target;
    public final int kind; // 0 = HomeFragment, otherwise TextToSpeechService

    public HomeCallbackAdapter(final ComponentCallbacks target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object value) {
        final ComponentCallbacks callback = this.target;

        switch (this.kind) {
            case 0:
                ((WeatherPageFragment) callback).updateHomeWidget();
                // The argument is ignored for kind 0.
                return Unit.INSTANCE;

            default:
                // Unboxing needs a non-null Integer; null throws NullPointerException and another
                // type throws ClassCastException.
                final int level = (Integer) value;
                TextToSpeechService service = (TextToSpeechService) callback;
                // launch returns at once, and the speech runs later in the service's scope with
                // default start and no added context.
                BuildersKt.launch(service.getServiceScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TextToSpeechService.SpeakLambda(service, level, null));
                return Unit.INSTANCE;
        }
    }
}
