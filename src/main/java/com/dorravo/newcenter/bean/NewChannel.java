/*
 * Holds one channel's title, plate id, isFix value, plate type and outlink as plain fields with
 * getters and setters; no value is checked or derived here.
 */
package com.dorravo.newcenter.bean;

/**
 * A channel tab of the news tab.
 */
public class NewChannel {

    /**
     * NewTitleFragmentAdapter uses the title as the page title, and passes plateId, plateType and
     * outlink as the arguments of the channel's NewFragment.
     */
    private String title;
    private int plateId;
    //频道位置类型,首页为2
    private int isFix;
    private int plateType;
    private String outlink;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPlateId() {
        return plateId;
    }

    public void setPlateId(int plateId) {
        this.plateId = plateId;
    }

    public int getIsFix() {
        return isFix;
    }

    public void setIsFix(int isFix) {
        this.isFix = isFix;
    }

    public int getPlateType() {
        return plateType;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }

    public String getOutlink() {
        return outlink;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }
}
