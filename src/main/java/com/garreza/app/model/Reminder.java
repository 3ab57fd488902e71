/*
 * Holds one row of the REMINDER table through afinal's SQLite annotations. Each annotated field
 * maps to the column it names, and the getters and setters store and return values with no checks
 * or conversion.
 */
package com.garreza.app.model;

import java.util.Date;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Property;
import net.tsz.afinal.annotation.sqlite.Table;

@Table(name = "REMINDER")
public class Reminder {

    /**
     * ID
     */
    @Id
    private Long id;

    /**
     * 名称
     */
    @Property(column = "NAME")
    private String name;

    /**
     * 类型
     */
    @Property(column = "TYPE")
    private String type;

    /**
     * Both second counts are boxed Integers, so an unset column reads back as null rather than
     * zero; this class does no arithmetic on them.
     */
    @Property(column = "TOTAL_SECONDS")
    private Integer totalSeconds;

    @Property(column = "RESET_SECONDS")
    private Integer resetSeconds;

    /**
     * The three timestamps are plain java.util.Date values that nothing here sets, so callers fill
     * completeDate, createDate and modifyDate themselves.
     */
    @Property(column = "COMPLETE_DATE")
    private Date completeDate;

    @Property(column = "CREATE_DATE")
    private Date createDate;

    @Property(column = "MODIFY_DATE")
    private Date modifyDate;

    /**
     * Each image column is a single string, so any set of images must be encoded into it by
     * callers.
     */
    @Property(column = "CREATE_IMAGES")
    private String createImages;

    @Property(column = "COMPLETE_IMAGES")
    private String completeImages;

    /**
     * 是否结束
     */
    @Property(column = "IS_FINISH")
    private Integer isFinish;

    /**
     * 是否暂停
     */
    @Property(column = "IS_PAUSE")
    private Integer isPause;

    /**
     * 是否删除
     */
    @Property(column = "IS_DELETE")
    private Integer isDelete;

    /**
     * The accessors check nothing. The flag fields are Integer rather than boolean, so callers
     * comparing them must handle null.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getTotalSeconds() {
        return totalSeconds;
    }

    public void setTotalSeconds(Integer totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public Integer getResetSeconds() {
        return resetSeconds;
    }

    public void setResetSeconds(Integer resetSeconds) {
        this.resetSeconds = resetSeconds;
    }

    public Date getCompleteDate() {
        return completeDate;
    }

    public void setCompleteDate(Date completeDate) {
        this.completeDate = completeDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(Date modifyDate) {
        this.modifyDate = modifyDate;
    }

    public String getCreateImages() {
        return createImages;
    }

    public void setCreateImages(String createImages) {
        this.createImages = createImages;
    }

    public String getCompleteImages() {
        return completeImages;
    }

    public void setCompleteImages(String completeImages) {
        this.completeImages = completeImages;
    }

    public Integer getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(Integer isFinish) {
        this.isFinish = isFinish;
    }

    public Integer getIsPause() {
        return isPause;
    }

    public void setIsPause(Integer isPause) {
        this.isPause = isPause;
    }

    public Integer getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(Integer isDelete) {
        this.isDelete = isDelete;
    }
}
