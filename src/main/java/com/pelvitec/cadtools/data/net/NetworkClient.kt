/*
 * Holds one lazily built NetworkClient per process; getInstance creates it under a lock on first
 * use.
 */
package com.pelvitec.cadtools.data.net

class NetworkClient private constructor() {

    companion object {
        @Volatile
        private var instance: NetworkClient? = null

        fun getInstance(): NetworkClient =
            instance ?: synchronized(this) { instance ?: NetworkClient().also { instance = it } }
    }
}
