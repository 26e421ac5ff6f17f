// Stand-in for the TheOne pay SDK's goods callback (PayInfoCallback).
package com.theone.pay.listeners;

import com.theone.pay.entity.GoodsBean;

import java.util.List;

public interface PayInfoCallback {
    void onPayGoods(List<GoodsBean> goods);

    void onError(int code, String message);
}
