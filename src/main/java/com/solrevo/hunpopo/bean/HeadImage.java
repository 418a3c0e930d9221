package com.solrevo.hunpopo.bean;

/**
 * The upload servlet's reply: the address of the stored image.
 */
public class HeadImage extends BaseBean {

    private String file;

    public String getFile() {
        return file;
    }
}
