/*
 * Top-level data-source categories, each with a code equal to its constant name and a Chinese
 * display name. getByValue maps a code back to its constant.
 */
package com.norrorix.mcdatasource.model.constant;

public enum  SourceTypeEnum {

    /**
     * 关系型数据库
     */
    RELATIONAL("RELATIONAL","关系型数据库"),
    /**
     * 文件
     */
    FILE("FILE","文件"),
    /**
     * 大数据
     */
    BIGDATA("BIGDATA","大数据"),
    /**
     * 消息队列
     */
    MSMQ("MSMQ","消息队列"),
    /**
     * 增量源类型
     */
    INCREMENT("INCREMENT","增量源"),

    /**
     * 其他
     */
    OTHER("OTHER","其他");

    private final String value;

    private final String chineseName;

    SourceTypeEnum(String value, String name) {
        this.value = value;
        this.chineseName = name;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getValue() {
        return value;
    }

    /**
     * Exact, case-sensitive match on the code, so "file" or null gives null rather than FILE.
     */
    public static SourceTypeEnum getByValue(String value){

        for (SourceTypeEnum sourceTypeEnum:values()){
            if (sourceTypeEnum.value.equals(value)){
                return sourceTypeEnum;
            }
        }
        return null;
    }

}
