package com.vr9.cv62.tvl.bean;

/**
 * One device photo in the album grid; isSelect is 1 for the chosen photo, else 0.
 */
public class PhotoInfo {
    private String path;
    /**
     * An int flag: 1 for the chosen photo, 0 for the rest. AllPhotoActivity creates every entry
     * with 0.
     */
    private int isSelect;

    public PhotoInfo(String path, int isSelect) {
        this.path = path;
        this.isSelect = isSelect;
    }

    public String getPath() {
        return path;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }
}
