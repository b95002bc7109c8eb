package app.work

import androidx.work.l_2

@JvmField
val TAG: String = l_2.f("WorkConstraintsTracker")
