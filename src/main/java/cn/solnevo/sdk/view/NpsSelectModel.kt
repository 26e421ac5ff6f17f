package cn.solnevo.sdk.view

/**
 * One option of a choice question; width and height are in px, double marks a half-width item.
 */
class NpsSelectModel(
    val str: String,
    val width: Float,
    val height: Float,
    val double: Boolean,
    val left: Boolean
) {
    var select = false
}
