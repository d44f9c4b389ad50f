/*
 * Wraps a single image address as banner data. getXBannerUrl returns exactly the string passed to
 * the constructor.
 */
package com.velbeno.qlyj.bean;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

/****************************************************************
 * Discription:  banner 数据 (图片地址)
 ****************************************************************/

public class CustomViewsInfo extends SimpleBannerInfo {

    private String url;

    public CustomViewsInfo(String url) {
        this.url = url;
    }

    @Override
    public String getXBannerUrl() {
        return url;
    }
}
