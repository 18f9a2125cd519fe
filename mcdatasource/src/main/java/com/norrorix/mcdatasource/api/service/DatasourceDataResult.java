package com.norrorix.mcdatasource.api.service;

import com.norrorix.mcdatasource.api.model.RSMetaData;

/**
 * 数据结果展示
 */
public interface DatasourceDataResult {
    /**
     * Process rs heading.
     *
     * @param rsmds  the rsmds
     */
    void processRSHeading(RSMetaData[] rsmds);

    /**
     * Process db data.
     *
     * @param data the data
     */
    void processDbData(Object[] data);

    /**
     * Process begin.
     */
    void processBegin();

    /**
     * Process end.
     */
    void processEnd();

    /**
     * Process command result code.
     *
     * @param rs the rs
     */
    void processCommandResultCode(String rs);
}
