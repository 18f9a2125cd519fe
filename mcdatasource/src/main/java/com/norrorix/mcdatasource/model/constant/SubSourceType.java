/*
 * Subtypes of data source, each with a text value. Static methods return a new list for each
 * category, and getSubSourceType finds a constant by its value. isHive and isDmp test raw text
 * against small families of values.
 */
package com.norrorix.mcdatasource.model.constant;

import com.norrorix.mcdatasource.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public enum SubSourceType {

    TEXT("TEXT"),
    CSV("CSV"),
    DMP("DMP"),
    DBF("DBF"),
    EXCEL("EXCEL"),
    DEL ("DEL"),
    XML("XML"),
    MYSQL_DUMP("MySQL dump"),
    /**
     * The value differs from the constant name, so lookups must use the value text.
     */
    HIVE("HIVE2"),
    IMPALA("IMPALA"),
    KAFKA("KAFKA"),
    MongoDB("MongoDB"),
    SequoiaDB("SequoiaDB"),
    HBASE("HBASE"),
    EXP("EXP"),
    EXPDP("EXPDP"),
    DICOM("DICOM"),
    REDIS("REDIS"),
    INCREMENT("INCREMENT"),
    JSON("JSON"),
    HDFS("HDFS"),
    HYPERBASE("HYPERBASE"),
    INCEPTOR("INCEPTOR"),
    CACHE("CACHE"),
    SHENTONG("SHENTONG");

    private String value;

    SubSourceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Matches the value text ignoring case, not the constant name, so a constant whose value
     * differs from its name is found only by that value. Unknown text gives null.
     */
    public static SubSourceType getSubSourceType(String value){

        for (SubSourceType type:values()){
            if (StringUtils.equalsIgnoreCase(type.getValue(),value)){
                return type;
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. CSV, DEL, EXP and EXPDP are
     * not included.
     */
    public static List<SubSourceType> getFileAllSubSource(){
        List<SubSourceType> list = new ArrayList<>();
        list.add(TEXT);
        list.add(DMP);
        list.add(DBF);
        list.add(EXCEL);
        list.add(XML);
        list.add(JSON);
        list.add(DICOM);
        list.add(MYSQL_DUMP);
        list.add(HDFS);
        return list;
    }

    /**
     * Another fresh list. CACHE and SHENTONG appear in none of these category lists.
     */
    public static List<SubSourceType> getBigDataSubSource(){
        List<SubSourceType> list = new ArrayList<>();
        list.add(HIVE);
        list.add(IMPALA);
        list.add(MongoDB);
        list.add(HBASE);
        list.add(SequoiaDB);
        list.add(HYPERBASE);
        list.add(INCEPTOR);
        return list;
    }


    public static List<SubSourceType> getMSMQSubSource(){
        List<SubSourceType> list = new ArrayList<>();
        list.add(KAFKA);
        return list;
    }

    public static List<SubSourceType> getINCSubSource(){
        List<SubSourceType> list = new ArrayList<>();
        list.add(INCREMENT);
        return list;
    }

    public static List<SubSourceType> getOTHERSubSource(){
        List<SubSourceType> list = new ArrayList<>();
        list.add(REDIS);
        return list;
    }

    /**
     * Calls equalsIgnoreCase on the argument, so type must not be null. It is true for either of
     * the two listed values, in any letter case.
     */
    public static boolean isHive(String type){
        return type.equalsIgnoreCase(HIVE.getValue()) || type.equalsIgnoreCase(IMPALA.getValue());
    }


    /**
     * Treats DMP, EXP and EXPDP as one family, though only DMP appears in getFileAllSubSource.
     */
    public static boolean isDmp(String type){
        return type.equalsIgnoreCase(DMP.getValue()) || type.equalsIgnoreCase(EXP.getValue()) || type.equalsIgnoreCase(EXPDP.getValue());
    }
}
