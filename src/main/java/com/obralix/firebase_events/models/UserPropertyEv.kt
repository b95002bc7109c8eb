package com.obralix.firebase_events.models

// A user property and its value, e.g. "days_since_install" = "day_3"
data class UserPropertyEv(val name: String, val value: String)
