/*
 * Holds the parameters of one share submission: the sharer, platform, share type, item, store,
 * image address and client identifier. The seven fields are public and are also reached through
 * getters and setters. Writing a field directly and calling its setter change the same storage.
 */
package com.cyroza.share.base.bean;

/**
 *  提交分享信息参数
 */
public class ShareInfo {
    // 分享人Id
    public String SharedManagerId;
    // 分享的所属平台
    public String PlatFormId;
    //分享类型
    public String SharedType;
    // 商品Id
    public String ItemId;
    // 门店id
    public String StoreId;
    //分享的图片地址
    public String SharedUrl;
    // 客户端唯一Id标识
    public String SharedClientId;

    /**
     * Leaves all seven fields null, so callers must set every value they later read.
     */
    public ShareInfo() {

    }

    /**
     * Assigns each parameter to the field in the same position; the first parameter, spelled
     * shardManagerId, fills SharedManagerId.
     */
    public ShareInfo(String shardManagerId, String platFormId, String sharedType, String itemId,
                     String storeId, String sharedUrl, String sharedClientId) {
        SharedManagerId = shardManagerId;
        PlatFormId = platFormId;
        SharedType = sharedType;
        ItemId = itemId;
        StoreId = storeId;
        SharedUrl = sharedUrl;
        SharedClientId = sharedClientId;
    }

    public String getItemId() {
        return ItemId;
    }

    public String getPlatFormId() {
        return PlatFormId;
    }

    public String getSharedClientId() {
        return SharedClientId;
    }

    public String getSharedManagerId() {
        return SharedManagerId;
    }

    public String getSharedType() {
        return SharedType;
    }

    public String getSharedUrl() {
        return SharedUrl;
    }

    public String getStoreId() {
        return StoreId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setPlatFormId(String platFormId) {
        PlatFormId = platFormId;
    }

    public void setSharedClientId(String sharedClientId) {
        SharedClientId = sharedClientId;
    }

    public void setSharedManagerId(String sharedManagerId) {
        SharedManagerId = sharedManagerId;
    }

    public void setSharedType(String sharedType) {
        SharedType = sharedType;
    }

    public void setSharedUrl(String sharedUrl) {
        SharedUrl = sharedUrl;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }


}
