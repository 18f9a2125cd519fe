/*
 * Serializable record of one data source, exposed through plain getters and setters with no
 * checks. It holds the id, type and subtype, I/O type, name, description, user id and name,
 * last-modified time, status, default schema, separator text, several flags and id lists, and its
 * SourceConfig key/value pairs. The three constructors differ only in whether sourceTypeEnum and
 * subSourceType are preset. All other fields start at Java defaults: 0, false or null.
 */
package com.norrorix.mcdatasource.model;

import com.norrorix.mcdatasource.model.constant.IoType;
import com.norrorix.mcdatasource.model.constant.SourceStatus;
import com.norrorix.mcdatasource.model.constant.SourceTypeEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Sources implements Serializable {

    private static final long serialVersionUID = 7351897556194703542L;
    /**
     * 主键
     */
    private int id;
    /**
     * 数据源类型
     */
    private SourceTypeEnum sourceTypeEnum;
   /**
    *  子数据源类型
    */
    private String subSourceType;
    /**
     * 数据源操作类型
     */
    private IoType ioType;
    /**
     * 描述
     */
    private String description;
    /**
     *
     * 数据源名称
     */
    private String name;

    /**
     * A primitive, so a source whose user was never set reads 0, not null.
     */
    private int userId;

    private String userName;
    /**
     * 最后更新时间
     */
    private Date lastModifiedTime;
    /**
     * 属性值
     */
    private List<SourceConfig> configList;
    /**
     *数据源状态 初始化中(INITING),错误(ERROR),完成(COMPLETE)
     */
    private SourceStatus status;

    /**
     * Primitive flag that every constructor leaves false until setNonNormal is called.
     */
    private boolean nonNormal;

    /**
     * No constructor fills this, so it stays null until setDefaultSchema runs.
     */
    private String defaultSchema;

    //文件数据源键值分隔符
    private String split;

    private boolean dicomExclude;

    /**
     * These three lists are stored and returned as the same reference, not copied, so a caller's
     * later edits to a list show through this object.
     */
    private List<Integer> userIdList;

    private List<Integer> groupIdList;

    private List<Integer> sourceIdList;

    public List<Integer> getSourceIdList() {
        return sourceIdList;
    }

    public void setSourceIdList(List<Integer> sourceIdList) {
        this.sourceIdList = sourceIdList;
    }

    public List<Integer> getGroupIdList() {
        return groupIdList;
    }

    public void setGroupIdList(List<Integer> groupIdList) {
        this.groupIdList = groupIdList;
    }

    public List<Integer> getUserIdList() {
        return userIdList;
    }

    public void setUserIdList(List<Integer> userIdList) {
        this.userIdList = userIdList;
    }

    public boolean isDicomExclude() {
        return dicomExclude;
    }

    public void setDicomExclude(boolean dicomExclude) {
        this.dicomExclude = dicomExclude;
    }

    public boolean isNonNormal() {
        return nonNormal;
    }

    public void setNonNormal(boolean nonNormal) {
        this.nonNormal = nonNormal;
    }

    public SourceStatus getStatus() {
        return status;
    }

    public void setStatus(SourceStatus status) {
        this.status = status;
    }

    public String getSubSourceType() {
        return subSourceType;
    }

    public void setSubSourceType(String subSourceType) {
        this.subSourceType = subSourceType;
    }

    public IoType getIoType() {
        return ioType;
    }

    public void setIoType(IoType ioType) {
        this.ioType = ioType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the stored list itself. It is null for a source built by any constructor until
     * setConfigList is called, so check it before passing it to SourceConfig.getConfigValue, which
     * loops over it.
     */
    public List<SourceConfig> getConfigList() {
        return configList;
    }

    public void setConfigList(List<SourceConfig> configList) {
        this.configList = configList;
    }

    /**
     * Sets only the main type, so subSourceType, status and ioType stay null.
     */
    public Sources(SourceTypeEnum sourceTypeEnum) {
		this.sourceTypeEnum = sourceTypeEnum;
    }

    public Sources(SourceTypeEnum sourceTypeEnum, String subSourceType) {
        this.sourceTypeEnum = sourceTypeEnum;
        this.subSourceType = subSourceType;
    }

    /**
     * Leaves every field at its default, including a null sourceTypeEnum.
     */
    public Sources() {
        super();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SourceTypeEnum getSourceTypeEnum() {
        return sourceTypeEnum;
    }

    public void setSourceTypeEnum(SourceTypeEnum sourceTypeEnum) {
        this.sourceTypeEnum = sourceTypeEnum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Returns the stored Date, which is mutable, so changing it also changes this record's time.
     */
    public Date getLastModifiedTime() {
        return lastModifiedTime;
    }

    public void setLastModifiedTime(Date lastModifiedTime) {
        this.lastModifiedTime = lastModifiedTime;
    }

    public String getDefaultSchema() {
        return defaultSchema;
    }

    public void setDefaultSchema(String defaultSchema) {
        this.defaultSchema = defaultSchema;
    }

    public String getSplit() {
        return split;
    }

    public void setSplit(String split) {
        this.split = split;
    }
}
