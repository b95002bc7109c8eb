/*
 * Smoke test: checks that the Robolectric application is the app's BaseApplication, then builds
 * MainActivity and expects the content_frame view to exist.
 */
package com.obralix.weather

import androidx.test.core.app.ApplicationProvider
import com.obralix.weather.ui.main.MainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appStartsWithMainActivityLayout() {
        assertTrue(ApplicationProvider.getApplicationContext<android.app.Application>() is BaseApplication)
        // setup() runs create, start, postCreate, resume and visible, so the layout is inflated
        // before the lookup.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertNotNull(activity.findViewById(R.id.content_frame))
    }
}
