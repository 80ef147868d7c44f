/*
 * Stand-in for the JShare SDK's ShareParams (cn.jiguang.share.android.api): what to share.
 */
package cn.jiguang.share.android.api;

public class ShareParams {
    int shareType;
    String filePath;
    String title;

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
