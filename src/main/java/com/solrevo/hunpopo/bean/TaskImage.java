package com.solrevo.hunpopo.bean;

/**
 * The reply of the task photo upload: result 0 and the url of the stored file.
 */
public class TaskImage extends BaseBean {

    private String file;

    public String getFile() {
        return file;
    }
}
