package com.norrorix.mcdatasource.core.engine.sqlexcute.dbutils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 转换结果集.
 * 
 */
public interface RowProcessor {

    /**
     * 将<code>ResultSet</code>的当前行转换为一个Object数组. This method must not
     * call <code>ResultSet.next()</code>.
     * 
     * @param rs 将数据转换成值时应用的ResultSet；它是不是“下一个”呼叫进行。
     * 
     * @return An Object array with the values from the row.
     * @throws SQLException if a database access error occurs
     */
    public Object[] toArray(ResultSet rs) throws SQLException;

    /**
     * <code>ResultSet</code>中的当前行转换成一个JavaBean。它是
     * 建议此方法使用reflection and/or bean introspection用户指定的类
     * <code>type</code>. The Bean should be created using its default
     * constructor. This method must not call <code>ResultSet.next()</code>.
     * 
     * @param rs 为数据转换为Bean时的ResultSet；
     * 它不调用<code>next()</code>。
     *
     * @param type <code>ResultSet</code>的当前行值应转换为的Bean
     * 
     * @return An initialized JavaBean.
     * @throws SQLException if a database access error occurs
     */
    public <T> T toBean(ResultSet rs, Class<T> type) throws SQLException;

    /**
     * <code>ResultSet</code> 中的项将转换为 JavaBeans
     * 这个方法建议使用reflection and/or bean introspection用户指定的
     * <code>type</code>. The Beans should be created using a
     * default constructor. The returned
     * <code>List</code> should not contain any <code>null</code> elements. There
     * should be no limit to the number of elements in the <code>List</code>.
     * This method should not close <code>rs</code>.
     * 
     * @param rs   ResultSet as the data source for the Bean values.
     * 
     * @param type The Class that objects returned from this method
     * should be an instance of.
     *
     * @return JavaBeans. A List (which may be empty but not containing
     * JavaBeans may be returned. Warning -- the list should be modifiable;
     * some row processors return unmodifiable lists, and this will cause
     * problems.
     * @throws SQLException if a database access error occurs
     */
    public <T> List<T> toBeanList(ResultSet rs, Class<T> type) throws SQLException;

    /**
     * <code>ResultSet</code>中的当前行转换为 <code>Map</code>. This
     * implementation returns a <code>Map</code> with case insensitive column
     * names as keys. Calls to <code>map.get("COL")</code> and
     * <code>map.get("col")</code> return the same value.  This method must
     * not call <code>ResultSet.next()</code>.
     * 
     * @param rs ResultSet that supplies the map data
     * 
     * @return Map with the values keyed by column name.
     * @throws SQLException if a database access error occurs
     */
    public Map<String, Object> toMap(ResultSet rs) throws SQLException;
}
