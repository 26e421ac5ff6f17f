// Stand-in for the TheOne pay SDK's goods item (GoodsBean), as the catalogue serves it.
package com.theone.pay.entity;

public class GoodsBean {

    private final String id;
    private final String name;
    private final String payPageDescribe;
    private final String discountPrice;
    private final String describe;
    private final int describeType;
    private final String tips;
    private boolean selectedFlag;

    public GoodsBean(String id, String name, String payPageDescribe, String discountPrice, String describe,
                     int describeType, String tips, boolean selectedFlag) {
        this.id = id;
        this.name = name;
        this.payPageDescribe = payPageDescribe;
        this.discountPrice = discountPrice;
        this.describe = describe;
        this.describeType = describeType;
        this.tips = tips;
        this.selectedFlag = selectedFlag;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPayPageDescribe() {
        return payPageDescribe;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public String getDescribe() {
        return describe;
    }

    public int getDescribeType() {
        return describeType;
    }

    public String getTips() {
        return tips;
    }

    public boolean isSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(boolean selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    @Override
    public String toString() {
        return id + " " + payPageDescribe + " " + discountPrice;
    }
}
