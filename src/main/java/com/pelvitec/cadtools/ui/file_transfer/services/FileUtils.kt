package com.pelvitec.cadtools.ui.file_transfer.services

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface

object FileUtils {

    object FileExtraUtils {
        /** Creates the folder and any missing parents. */
        fun createDir(path: String): Boolean {
            val dir = File(path)
            return dir.isDirectory || dir.mkdirs()
        }
    }

    object Utils {
        fun isWifiConnected(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
            return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        }

        /**
         * This device's IPv4 address: the Wi-Fi one when WifiManager knows it, else the first
         * non-loopback one of the network interfaces; null when there is none.
         */
        fun getHostIp(context: Context): String? {
            val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            val ip = wifi?.connectionInfo?.ipAddress ?: 0
            if (ip != 0) {
                return "${ip and 0xff}.${ip shr 8 and 0xff}.${ip shr 16 and 0xff}.${ip shr 24 and 0xff}"
            }
            for (networkInterface in NetworkInterface.getNetworkInterfaces() ?: return null) {
                if (!networkInterface.isUp || networkInterface.isLoopback) continue
                for (address in networkInterface.inetAddresses) {
                    if (address is Inet4Address && !address.isLoopbackAddress) return address.hostAddress
                }
            }
            return null
        }
    }
}
