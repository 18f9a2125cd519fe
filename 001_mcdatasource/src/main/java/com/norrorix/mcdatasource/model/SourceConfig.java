package com.norrorix.mcdatasource.model;

import java.io.Serializable;
import java.util.List;

/**
 * @description 多对一
 */
public class SourceConfig implements Serializable {

    private static final long serialVersionUID = 36694774389262299L;
    /**
     * 主键
     */
    private int id;
    /**
     * 所属数据源
     */
    private int sourceId;
    /**
     * 参数
     */
    private String confCode;
    /**
     * 参数值
     */
    private String confValue;

    public int getId() {
        return id;
    }

    public SourceConfig() {
    }

    public SourceConfig(int sourceId, String confCode, String confValue) {
        this.sourceId = sourceId;
        this.confCode = confCode;
        this.confValue = confValue;
    }

    public SourceConfig(String confCode, String confValue) {
        this.confCode = confCode;
        this.confValue = confValue;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSourceId() {
        return sourceId;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public String getConfCode() {
        return confCode;
    }

    public void setConfCode(String confCode) {
        this.confCode = confCode;
    }

    public String getConfValue() {
        return confValue;
    }

    public void setConfValue(String confValue) {
        this.confValue = confValue;
    }

    // 暂未实现
    public static void setConfigValueToObject(Object object, List<SourceConfig> list) {
    }

    // 暂未实现，返回null
    public static List<SourceConfig> getConfigListFromObject(Object object) {
        return null;
    }

    public static String getConfigValue(List<SourceConfig> configList, String configKey) {
        for (SourceConfig sourceConfig : configList) {
            if (sourceConfig.getConfCode().equals(configKey)) {
                return sourceConfig.getConfValue();
            }
        }
        return null;
    }
}
