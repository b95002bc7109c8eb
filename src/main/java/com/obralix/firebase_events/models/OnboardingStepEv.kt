package com.obralix.firebase_events.models

import android.os.Bundle

// Lưu trạng thái mỗi bước và reason của bước đó
data class OnboardingStepEv(private val stepName: String, private val completed: String, private val reason: String) {

    /**
     * completed is sent as a string under the key "completed", not as a boolean.
     */
    fun toBundle(): Bundle = Bundle().apply {
        putString("step_name", stepName)
        putString("completed", completed)
        putString("reason", reason)
    }
}
