// Stand-in for the TheOne pay SDK (Payment): the goods come from the catalogue
// com/theone/pay/goods_catalogue.json; there is no billing service, so every payment answers
// unpaid and refund (online service) is unavailable.
package com.theone.pay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.common.theone.base.TheoneSettings;
import com.theone.pay.entity.GoodsBean;
import com.theone.pay.listeners.PayCallback;
import com.theone.pay.listeners.PayInfoCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Payment {

    private static Payment instance = new Payment();

    protected Payment() {
    }

    public static Payment getInstance() {
        return instance;
    }

    public void findAllGoods(String group, PayInfoCallback callback) {
        List<GoodsBean> goods = new ArrayList<>();
        try {
            JSONArray items = new JSONObject(TheoneSettings.readResource("/com/theone/pay/goods_catalogue.json"))
                    .optJSONArray(group);
            if (items == null) {
                callback.onError(404, "no goods in group " + group);
                return;
            }
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                goods.add(new GoodsBean(item.getString("id"), item.optString("name"),
                        item.optString("payPageDescribe"), item.optString("discountPrice"),
                        item.optString("describe"), item.optInt("describeType"), item.optString("tips"),
                        item.optBoolean("selected")));
            }
        } catch (IOException | JSONException e) {
            callback.onError(-1, e.getMessage());
            return;
        }
        callback.onPayGoods(goods);
    }

    public void payWx(Activity activity, String appId, String goodsId, String extra, PayCallback callback) {
        // The activity, app id, goods id and extra are all ignored and onCreateOrder, onQrOrder
        // and onSuccess are never called, where the real SDK uses these to start a WeChat payment.
        callback.onFail("-1", "微信支付不可用，未支付");
    }

    /**
     * The activity and goods id are ignored here too, where the real SDK uses them to start an
     * Alipay payment.
     */
    public void payZfb(Activity activity, String goodsId, PayCallback callback) {
        callback.onFail("-1", "支付宝支付不可用，未支付");
    }

    public void refund(Context context) {
        Toast.makeText(context, "在线客服不可用", Toast.LENGTH_SHORT).show();
    }
}
