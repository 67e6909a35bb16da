/*
 * Writes the selected tab's name to the info log under the TabTracker tag; nothing else is
 * recorded.
 */
package com.galvivo.request.utils

import android.util.Log

/**
 * Reports which home tab the user selected.
 */
object TabTracker {

    fun reportTabSelected(name: String) {
        Log.i("TabTracker", "tab selected: $name")
    }
}
