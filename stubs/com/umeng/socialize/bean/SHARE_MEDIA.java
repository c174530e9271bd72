package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng's SHARE_MEDIA (com.umeng.socialize), which no registry serves: the platforms the app names.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
