/*
 * Stand-in for the JShare SDK's Platform (cn.jiguang.share.android.api): the platform handed to a
 * PlatActionListener. The code only uses it as a parameter type.
 */
package cn.jiguang.share.android.api;

public class Platform extends AbsPlatform {
}
