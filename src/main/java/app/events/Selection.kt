/*
 * Selection result holding the chosen ids; @JvmField exposes selectedIds to Java as a plain field.
 */
package app.events

sealed class Selection {
    data class LocalSelection(@JvmField val selectedIds: List<String>) : Selection()
}
