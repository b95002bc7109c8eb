package com.obralix.weather.ui.main

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obralix.weather.R

class MainActivity : FragmentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
