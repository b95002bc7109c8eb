/*
 * Runnable with three jobs selected by kind. The payload is cast to TimelineFragment, the time
 * picker component or the emoji loader task only inside the matching branch. The font branch
 * reports through the callback held in the loader's field h, always under the lock object in field
 * d. The labeled blocks route failures. A throwable raised before the buildTypeface section opens
 * goes straight to failure reporting. A later one passes through traced, which ends one more
 * section first.
 */
package app.tasks;

import R.k_2;
import R.l_2;

import W.o_2;

import android.content.Context;
import android.graphics.Typeface;

import androidx.fragment.app.FragmentActivity;

import app.ui.base.BaseFragment;

import tracking.ScreenEvent;

import com.obralix.weather.ui.main.MainActivity;

import java.nio.MappedByteBuffer;

import p0.i_2;

// Runnable whose job is chosen by kind:
//   0 - logs the timeline event and passes the fragment's selected time to the hosting MainActivity;
//   1 - calls h() on the time picker component;
//   other - loads the emoji font, builds its metadata repo and reports the repo or the failure
//           to the loader's callback.
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;

    public DispatchTask(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // The event is logged even when the host is not MainActivity; only the timeline
                // update is skipped in that case.
                String eventName = ScreenEvent.HOME_TIMELINE_LEVEL.getEventName();
                TimelineFragment fragment = (TimelineFragment) payload;
                BaseFragment.trackEvent(fragment, eventName);
                FragmentActivity activity = fragment.getActivity();
                MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                if (mainActivity != null) {
                    mainActivity.updateTimeline(fragment.selectedTime, fragment.timeZoneOffset);
                }
                break;
            }
            case 1: {
                ((com.google.android.material.timepicker.d_2) payload).h();
                break;
            }
            default: {
                // Nothing to do once the loader has no callback left; every exit closes the open trace
                // sections and cleans up the loader.
                final androidx.emoji2.text.e_2.b_2 task = (androidx.emoji2.text.e_2.b_2) payload;
                final Object lock = task.d;
                synchronized (lock) {
                    // The lock is held only for this null check. h is read again under the same
                    // lock before each callback call.
                    if (task.h == null) {
                        return;
                    }
                }
                Throwable outer;
                failed: {
                    Throwable t;
                    traced: {
                        X.m_2 fontInfo;
                        Context context;
                        X.m_2[] fonts;
                        k_2 api;
                        try {
                            fontInfo = task.d();
                            int resultCode = fontInfo.e;
                            // For result code 2, the lock is entered and left with nothing done,
                            // and the run then fails at the next check like any other nonzero
                            // code.
                            if (resultCode == 2) {
                                final Object lock2;
                                lock2 = task.d;
                                synchronized (lock2) {
                                }
                            }
                            if (resultCode != 0) {
                                // The code is put into the message; for example, 1 gives
                                // "fetchFonts result is not OK. (1)". This throw is caught by the
                                // outer try and goes to failed with no endSection.
                                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                            }
                            try {
                                final int flag = o_2.a;
                                // From here on, a throwable caught by the inner try is routed
                                // through traced, so an endSection runs before the callback is
                                // told.
                                android.os.Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                                context = task.a;
                                fonts = new X.m_2[] { fontInfo };
                                api = R.e_2.a;
                                Z0.a_2.a("TypefaceCompat.createFromFontInfo");
                            } catch (Throwable t7) {
                                t = t7;
                                break traced;
                            }
                        } catch (Throwable t10) {
                            outer = t10;
                            break failed;
                        }
                        Typeface typeface;
                        try {
                            // A typeface failure ends a section here and is rethrown into traced,
                            // which ends another section before reporting.
                            typeface = api.b(context, fonts, 0);
                        } catch (Throwable t2) {
                            try {
                                android.os.Trace.endSection();
                                throw t2;
                            } catch (Throwable t8) {
                                t = t8;
                                break traced;
                            }
                        }
                        i_2 repo;
                        try {
                            android.os.Trace.endSection();
                            // The font file is mapped only after the typeface call returned. A
                            // null buffer or a null typeface becomes a RuntimeException.
                            final MappedByteBuffer buffer = l_2.e(task.a, fontInfo.a);
                            if (buffer == null || typeface == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                // The metadata section is ended on both outcomes, and a failure is
                                // then also passed through traced.
                                android.os.Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                repo = new i_2(typeface, O3.k_2.f(buffer));
                            } catch (Throwable t3) {
                                final int flag3 = o_2.a;
                                android.os.Trace.endSection();
                                throw t3;
                            }
                            android.os.Trace.endSection();
                        } catch (Throwable t6) {
                            t = t6;
                            break traced;
                        }
                        try {
                            // A throwable from here on, including one thrown by the callback,
                            // skips traced and goes straight to failure reporting with no further
                            // endSection.
                            android.os.Trace.endSection();
                            synchronized (task.d) {
                                final androidx.emoji2.text.c_2.h_2 callback = task.h;
                                if (callback != null) {
                                    callback.b(repo);
                                }
                            }
                            // On success, b() runs and the method returns, so the failure code
                            // below is never reached.
                            task.b();
                            return;
                        } catch (Throwable t5) {
                            outer = t5;
                            break failed;
                        }
                    }
                    try {
                        final int flag;
                        flag = o_2.a;
                        // A throwable that reached traced ends one section, then is rethrown and
                        // caught as outer.
                        android.os.Trace.endSection();
                        throw t;
                    } catch (Throwable t9) {
                        outer = t9;
                    }
                }
                // The failure callback receives the throwable under the same lock as the success
                // callback. b() follows in every failure case, even when h is null.
                synchronized (task.d) {
                    final androidx.emoji2.text.c_2.h_2 cb2;
                    cb2 = task.h;
                    if (cb2 != null) {
                        cb2.a(outer);
                    }
                }
                task.b();
                break;
            }
        }
    }
}
