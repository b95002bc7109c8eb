/*
 * A plain two-valued enum with no fields; each constant selects one layout.
 */
package com.obralix.ads.models

/**
 * Layout of a native ad: SMALL is the compact row, DIALOG the medium layout shown in dialogs.
 */
enum class NativeAdType {
    SMALL,
    DIALOG
}
