/*
 * Overridable header callbacks: the title defaults to empty and back does nothing.
 */
package com.pelvitec.cadtools.expand

abstract class HeaderClickEvent {

     open fun getTitle(): String = ""

    open fun ivBack() {

    }
}
