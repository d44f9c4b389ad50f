// Stand-in for com.stx.xhb.xbanner.entity.SimpleBannerInfo (XBanner, not served anywhere here): a banner model.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    public abstract Object getXBannerUrl();
}
