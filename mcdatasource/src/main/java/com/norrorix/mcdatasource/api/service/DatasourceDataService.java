package com.norrorix.mcdatasource.api.service;

/**
 * The interface Datasource data service.
 */
public interface DatasourceDataService {

    /**
     * The constant SUCCESS_CODE.
     */
    String SUCCESS_CODE = "200";

    /**
     * The constant NO_RECORD_CODE.
     */
    String NO_RECORD_CODE = "204";

    /**
     * The constant CLOSE_CODE.
     */
    String CLOSE_CODE = "200";

    /**
     * Query.
     *
     * @param dbname the dbname
     */
    void openQuery(String dbname);

    /**
     * Connect.
     *
     * @param sourceName the source name
     */
    void connect(String sourceName);

    /**
     * Close.
     *
     * @param key the key
     */
    void close(String key);

    /**
     * Process command.
     *
     * @param cmd the cmd
     */
    void processCommand(String cmd);
}
