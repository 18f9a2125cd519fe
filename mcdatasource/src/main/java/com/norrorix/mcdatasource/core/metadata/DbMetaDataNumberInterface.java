package com.norrorix.mcdatasource.core.metadata;

import java.util.List;

import javafx.util.Pair;

/**
 * 计算需要生成的语句数量。每个数据库覆写此方法
 * <p>
 * 如果修改DbMetaDataInterface中的方法。要看此方法中有没有类似的方法。有的话也要修改
 * <p>
 */
public interface DbMetaDataNumberInterface {
    /**
     * getPrimaryKeyNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getPrimaryKeyNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getForeignKeyNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getForeignKeyNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getCommonIndexNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getCommonIndexNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getUniqueIndexNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getUniqueIndexNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getDefaultConstraintNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getDefaultConstraintNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getProcedureNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getProcedureNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getTriggerNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getTriggerNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getViewNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getViewNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getFunctionNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getFunctionNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getSynonymNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getSynonymNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getSequenceNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getSequenceNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * 获取类型数量
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return {@link Integer}
     */
    int getTypeNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * getDbLinkNumber
     *
     * @param sourceSchemaLists sourceSchemaLists
     * @return int
     */
    public int getDbLinkNumber(List<Pair<String, List<String>>> sourceSchemaLists);

    /**
     * 获取Assembly数量
     *
     * @param sourceSchemaLists  sourceSchemaLists
     * @return int
     */
    public int getAssemblyNumber(List<Pair<String, List<String>>> sourceSchemaLists);
}
