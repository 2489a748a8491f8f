/*
 * Result of a file upload, holding only the returned path in url.
 */
package com.zensatix.education.app.source.bean;

import java.io.Serializable;

/**
 * 上传文件的结果
 */
public class FileData implements Serializable {
    /**
     * 相对路径
     */
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
