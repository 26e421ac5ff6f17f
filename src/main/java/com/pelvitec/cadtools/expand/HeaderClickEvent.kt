package com.pelvitec.cadtools.expand

abstract class HeaderClickEvent {

     open val title: String = ""

    /**
     * Does nothing by default; subclasses override ivBack to react.
     */
    open fun ivBack() {

    }
}
