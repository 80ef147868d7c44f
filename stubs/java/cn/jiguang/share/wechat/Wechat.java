/*
 * Stand-in for the JShare WeChat platform (cn.jiguang.share.wechat.Wechat): only its name.
 */
package cn.jiguang.share.wechat;

public class Wechat {
    public static final String Name = "Wechat";
}
