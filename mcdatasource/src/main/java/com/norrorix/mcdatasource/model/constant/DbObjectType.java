/*
 * Enumerates kinds of database object, each carrying a text value that equals its constant name
 * except for TYPE_BODY, JAVA_SOURCE, PACKAGE_BODY, PARTITION_FUNCTION and PARTITION_SCHEME, whose
 * values contain a space. The static predicates take that text, not the enum, and test it against
 * small fixed groups of constants. Most go through isContains, which ignores case and gives false
 * for null, and isMainObject and isTableRelation combine several groups. getChName maps values to
 * Chinese display labels, and getValueOf finds a constant by its exact value.
 */
package com.norrorix.mcdatasource.model.constant;

public enum  DbObjectType {
    VIEW("VIEW"),
    PROCEDURE("PROCEDURE"),
    TRIGGER("TRIGGER"),
    FUNCTION("FUNCTION"),
    TABLE("TABLE"),
    TEMPORARY_TABLE("TEMPORARY_TABLE"),
    INDEX("INDEX"),
    UNIQUE_INDEX("UNIQUE_INDEX"),
    PRIMARY_KEY("PRIMARY_KEY"),
    FOREIGN_KEY("FOREIGN_KEY"),
    SYNONYM("SYNONYM"),
    SEQUENCE("SEQUENCE"),
    ASSEMBLY("ASSEMBLY"),
    AFTER_SQL("AFTER_SQL"),
    DEFAULT_CONSTRAINT("DEFAULT_CONSTRAINT"),
    DEFAULT("DEFAULT"),
    DEFAULT_CONSTRAINT_TYPE("DEFAULT_CONSTRAINT_TYPE"),
    DEFAULT_CONSTRAINT_COLUMN("DEFAULT_CONSTRAINT_COLUMN"),
    TYPE("TYPE"),
    DB_LINK("DB_LINK"),
    MATERIALIZED_VIEW("MATERIALIZED_VIEW"),
    TYPE_BODY("TYPE BODY"),
    LIBRARY("LIBRARY"),
    JAVA_SOURCE("JAVA SOURCE"),
    PACKAGE("PACKAGE"),
    PACKAGE_BODY("PACKAGE BODY"),
    REVERSE_INDEX("REVERSE_INDEX"),
    BITMAP("BITMAP"),
    FUNCTION_INDEX("FUNCTION_INDEX"),
    UNIQUE_CONSTRAINTS("UNIQUE_CONSTRAINTS"),
    CONSTRAINTS("CONSTRAINTS"),
    JOB("JOB"),
    DIRECTORY("DIRECTORY"),
    SCHEDULER_JOBS("SCHEDULER_JOBS"),
    CONTEXT("CONTEXT"),
    SERVER_TRIGGER("SERVER_TRIGGER"),
    PARTITION_FUNCTION("PARTITION FUNCTION"),
    PARTITION_SCHEME("PARTITION SCHEME"),
    SCHEMA("SCHEMA"),
    OTHER("OTHER"),
    PRIMARY_KEY_CONSTRAINTS("PRIMARY_KEY_CONSTRAINTS"),
    FOREIGNE_KEY_CONSTRAINTS("FOREIGNE_KEY_CONSTRAINTS"),
    CHECK__CONSTRAINTS("CHECK__CONSTRAINTS"),
    NOT_NULL_CONSTRAINTS("NOT_NULL_CONSTRAINTS"),
    QUEUE("QUEUE"),
    QUEUE_TABLE("QUEUE_TABLE"),
    QUEUE_SUBSCRIBER("QUEUE_SUBSCRIBER"),
    DEFAULT_VALUE("DEFAULT_VALUE"),
    COMMENT("COMMENT"),
    SCHEDULER_SCHEDULE("SCHEDULER_SCHEDULE"),
    PARTITION_CLEAR("PARTITION_CLEAR"),
    TABLE_GROUP("TABLE_GROUP");

    private String  value;

    DbObjectType(String value) {
        this.value = value;
    }

    public String getValue() {

        return this.value;
    }

    /**
     * Replaces this constant's text for every user of it. All predicates and lookups here compare
     * against the current text.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * True for any value in the index group or for TABLE, so "bitmap" gives true and "VIEW" gives
     * false. objectType must not be null, because a null value passes the index check and then
     * reaches istableObject.
     */
    public static boolean isMainObject(String objectType){

        if (isIndexObject(objectType) || istableObject(objectType)){
            return true;
        }
        return false;
    }

    /**
     * Adds the constraint group to the isMainObject test. UNIQUE_CONSTRAINTS and CONSTRAINTS
     * count, but PRIMARY_KEY_CONSTRAINTS and the other *_CONSTRAINTS constants do not.
     */
    public static boolean isTableRelation(String objectType){

        if (isIndexObject(objectType)){
            return true;
        }
        if (istableObject(objectType)){
            return true;
        }
        if (isConstrainObject(objectType)){
            return true;
        }
        return false;
    }

    /**
     * Holds PRIMARY_KEY and FOREIGN_KEY alongside the index kinds. isCreateIndex tests this same
     * group without those two.
     */
    public static boolean isIndexObject(String objectType){
        DbObjectType[] indexArray = new DbObjectType[]{INDEX,PRIMARY_KEY,UNIQUE_INDEX,FOREIGN_KEY,FUNCTION_INDEX
                                           ,BITMAP,REVERSE_INDEX};
        return isContains(objectType,indexArray);
    }

    /**
     * Tests only DEFAULT_CONSTRAINT_COLUMN and DEFAULT_CONSTRAINT, so plain DEFAULT and
     * DEFAULT_CONSTRAINT_TYPE give false.
     */
    public static boolean isDefaultObject(String objectType){
        DbObjectType[] indexArray = new DbObjectType[]{DEFAULT_CONSTRAINT_COLUMN,DEFAULT_CONSTRAINT};
        return isContains(objectType,indexArray);
    }

    public static boolean isCreateIndex(String objectType){
        DbObjectType[] indexs = new DbObjectType[]{INDEX,UNIQUE_INDEX,FUNCTION_INDEX,BITMAP,REVERSE_INDEX};
        return isContains(objectType, indexs);
    }

    public static boolean isConstrainObject(String objectType){
        DbObjectType[] constraintArray = new DbObjectType[]{UNIQUE_CONSTRAINTS,CONSTRAINTS};
        return isContains(objectType,constraintArray);
    }

    /**
     * Groups DB_LINK with the three queue kinds. isQueue, isQueueTable and isDbLinkObject each
     * test one member of this group.
     */
    public static boolean isCallableObject(String objectType){
        DbObjectType[] constraintArray = new DbObjectType[]{DB_LINK,QUEUE,QUEUE_TABLE,QUEUE_SUBSCRIBER};
        return isContains(objectType,constraintArray);
    }

    /**
     * The constant's text is the receiver, so null input gives false instead of throwing.
     */
    public static boolean isQueue(String objectType) {
        if (QUEUE.getValue().equalsIgnoreCase(objectType)) {
            return true;
        }
        return false;
    }

    public static boolean isQueueTable(String objectType) {
        if (QUEUE_TABLE.getValue().equalsIgnoreCase(objectType)) {
            return true;
        }
        return false;
    }

    public static boolean isDbLinkObject(String objectType) {
        if (DB_LINK.getValue().equalsIgnoreCase(objectType)) {
            return true;
        }
        return false;
    }

    /**
     * Matches the spaced text "JAVA SOURCE", so the constant name "JAVA_SOURCE" gives false.
     */
    public static boolean isJavaSourceObject(String objectType) {
        if (JAVA_SOURCE.getValue().equalsIgnoreCase(objectType)) {
            return true;
        }
        return false;
    }
    /**
     * Unlike the other predicates, this calls equalsIgnoreCase on the argument, so objectType must
     * not be null.
     */
    public static boolean istableObject(String objectType){
        if (objectType.equalsIgnoreCase(TABLE.getValue())){
            return true;
        }
        return false;
    }

    /**
     * Overlaps other groups: DB_LINK is also callable, and UNIQUE_CONSTRAINTS and CONSTRAINTS also
     * count as constraints, so one value can satisfy several predicates.
     */
    public static boolean isOtherObject(String objectType){
        DbObjectType[] indexArray = new DbObjectType[]{FUNCTION,PROCEDURE,DB_LINK,VIEW,TRIGGER
                ,SYNONYM,ASSEMBLY,AFTER_SQL,MATERIALIZED_VIEW,JAVA_SOURCE,PACKAGE,PACKAGE_BODY,LIBRARY,TYPE_BODY,JOB,SCHEDULER_JOBS,DIRECTORY,UNIQUE_CONSTRAINTS,CONSTRAINTS,CONTEXT,TEMPORARY_TABLE};
        return isContains(objectType,indexArray);
    }

    /**
     * Mixes key, index and non-index kinds such as VIEW, DB_LINK and JOB. Plain INDEX and TABLE
     * are not in this group.
     */
    public static boolean isDisableObject(String objectType){
        DbObjectType[] disableArray =new DbObjectType[]{UNIQUE_INDEX,PRIMARY_KEY,FOREIGN_KEY,VIEW,CONSTRAINTS,UNIQUE_CONSTRAINTS,BITMAP,REVERSE_INDEX,FUNCTION_INDEX,DB_LINK,JOB};
       return isContains(objectType,disableArray);
    }
    /**
     * Only SEQUENCE qualifies.
     */
    public static boolean isRealTimeRefresh(String objectType){
        DbObjectType[] disableArray =new DbObjectType[]{SEQUENCE};
        return isContains(objectType,disableArray);
    }

    /**
     * Shared by the group predicates. A null type or array gives false; otherwise the first
     * constant whose text equals objectType, ignoring case, gives true, e.g. "unique_index"
     * matches UNIQUE_INDEX.
     */
    private static boolean isContains(String objectType,DbObjectType[] arrays){
        if (objectType == null || arrays == null){
            return false;
        }
        for (DbObjectType dbObjectType:arrays){
            if (dbObjectType.getValue().equalsIgnoreCase(objectType)){
                return true;
            }
        }
        return false;
    }

    /**
     * Compares exactly and case-sensitively, unlike the predicates, so "view" is returned
     * unchanged while "VIEW" maps to its label. Types with no label, such as SCHEMA, come back as
     * given, and objectType must not be null.
     */
    public static String getChName(String objectType){
        String res = objectType;
        if (objectType.equals(DbObjectType.VIEW.getValue())){
            res = "视图";
        }else if(objectType.equals(DbObjectType.PROCEDURE.getValue())) {
            res = "存储过程";
        }else if(objectType.equals(DbObjectType.TRIGGER.getValue())) {
            res = "触发器";
        }else if(objectType.equals(DbObjectType.FUNCTION.getValue())) {
            res = "函数";
        }else if(objectType.equals(DbObjectType.TABLE.getValue())) {
            res = "表结构";
        }else if(objectType.equals(DbObjectType.INDEX.getValue())) {
            res = "索引";
        }else if(objectType.equals(DbObjectType.PRIMARY_KEY.getValue())){
            res = "主键";
        }else if(objectType.equals(DbObjectType.UNIQUE_INDEX.getValue())){
            res = "唯一索引";
        }else if(objectType.equals(DbObjectType.FOREIGN_KEY.getValue())){
            res = "外键";
        }else if(objectType.equals(DbObjectType.MATERIALIZED_VIEW.getValue())){
            res = "物化视图";
        }else if(objectType.equals(DbObjectType.JOB.getValue())){
            res = "作业";
        }else if(objectType.equals(DbObjectType.SYNONYM.getValue())){
            res = "同义词";
        }else if(objectType.equals(DbObjectType.BITMAP.getValue())){
            res = "位图索引";
        }else if(objectType.equals(DbObjectType.PACKAGE_BODY.getValue())){
            res = "包体";
        }else if(objectType.equals(DbObjectType.DIRECTORY.getValue())){
            res = "目录";
        }else if(objectType.equals(DbObjectType.UNIQUE_CONSTRAINTS.getValue())){
            res = "唯一约束";
        }else if(objectType.equals(DbObjectType.PACKAGE.getValue())){
            res = "包";
        }else if(objectType.equals(DbObjectType.CONTEXT.getValue())){
            res = "上下文";
        }else if(objectType.equals(DbObjectType.TYPE.getValue())){
            res = "自定义类型";
        }else if(objectType.equals(DbObjectType.FUNCTION_INDEX.getValue())){
            res = "函数索引";
        }else if(objectType.equals(DbObjectType.REVERSE_INDEX.getValue())){
            res = "反向索引";
        }else if(objectType.equals(DbObjectType.SEQUENCE.getValue())){
            res = "序列";
        }else if(objectType.equals(DbObjectType.SCHEDULER_JOBS.getValue())){
            res = "调度作业";
        }else if(objectType.equals(DbObjectType.QUEUE.getValue())){
            res = "队列";
        }else if(objectType.equals(DbObjectType.QUEUE_TABLE.getValue())){
            res = "队列表";
        }else if(objectType.equals(DbObjectType.QUEUE_SUBSCRIBER.getValue())){
            res = "队列订阅";
        }else if (objectType.equals(DbObjectType.TEMPORARY_TABLE.getValue())) {
            res = "临时表";
        }
        return res;
    }

    /**
     * Matches the text value, not the constant name. "JAVA SOURCE" finds JAVA_SOURCE, while
     * "JAVA_SOURCE", any unknown text or null gives null.
     */
    public static DbObjectType getValueOf(String value){

        for (DbObjectType objectType:DbObjectType.values()){
            if (objectType.getValue().equals(value)){
                return objectType;
            }
        }
        return null;
    }

    /**
     * Prints the text value, so concatenation shows "TYPE BODY" rather than TYPE_BODY; name()
     * still gives the constant name.
     */
    @Override
    public String toString() {
        return getValue();
    }

    /**
     * Looks up the spaced value and prints it through toString, showing JAVA SOURCE.
     */
    public static void main(String[] args) {
        DbObjectType type = DbObjectType.getValueOf("JAVA SOURCE");
        System.out.println(type);
    }
}
