/*
 * Keeps one lazily built repository per process around the given NetworkClient.
 */
package com.pelvitec.cadtools.data.net

class DataRepository private constructor(private val networkClient: NetworkClient) {

    companion object {
        @Volatile
        private var instance: DataRepository? = null

        /**
         * Only the first call's client is used; later arguments are ignored.
         */
        fun getInstance(networkClient: NetworkClient): DataRepository =
            instance ?: synchronized(this) { instance ?: DataRepository(networkClient).also { instance = it } }
    }
}
