/*
 * Downloads thank-you icons over HTTP and keeps the decoded bitmaps in an in-memory map keyed by
 * their exact URL string, which getImage later reads. downIcon blocks its calling thread for the
 * request and stores nothing on a null URL, a non-200 reply, an undecodable body or an
 * IOException, so getImage returns null for that icon until a later download succeeds.
 */
package cn.solnevo.sdk.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import cn.solnevo.sdk.api.ConfigResponseModel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object ThanksIconManager {

    private var map = HashMap<String,Bitmap>()

    fun downIcon(strUrl: String?) {
        if (strUrl==null){
            return
        }
        var conn: HttpURLConnection? = null
        try {
            val url = URL(strUrl)
            conn = url.openConnection() as HttpURLConnection
            // Each of the read and connect timeouts is 20 seconds, so one call can block for about
            // that long per phase.
            conn.readTimeout = 20000
            conn.connectTimeout = 20000
            val input = conn.inputStream
            if (conn.responseCode == HttpURLConnection.HTTP_OK) {
                val bitmap: Bitmap? = BitmapFactory.decodeStream(input)
                // the response may not be a decodable image
                if (bitmap != null) {
                    map[strUrl] = bitmap
                }
            }
        }catch (e:IOException){

        } finally {
            // Disconnecting closes the response stream and releases the socket, on success and
            // on failure alike.
            conn?.disconnect()
        }
    }

    fun getImage(config : ConfigResponseModel.ConfigModel):Bitmap?{
        // An icon is returned only when the flag is exactly 1 and thanks_icon is the same string
        // that was earlier passed to downIcon with success.
        if (config.is_show_thanks_icon==1){
            val icon = config.thanks_icon ?: return null
            return map[icon]
        }
        return null;
    }

}
