package com.obralix.weather.data.models

/**
 * History entry
 *
 * @property created creation time of the entry
 */
data class History(
        val id: Int,
        val uuid: String,
        var title: String,
        val created: Long
)
