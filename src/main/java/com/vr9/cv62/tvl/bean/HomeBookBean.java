package com.vr9.cv62.tvl.bean;

/**
 * One article row of the pet-care list: its title and the drawable id of its thumbnail.
 */
public class HomeBookBean {
    private String content;
    /**
     * A drawable resource id, not a path. An unset bean holds 0, which is no valid resource.
     */
    private int src;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSrc() {
        return src;
    }

    public void setSrc(int src) {
        this.src = src;
    }
}
