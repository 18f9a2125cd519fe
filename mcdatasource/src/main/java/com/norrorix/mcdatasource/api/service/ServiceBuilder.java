package com.norrorix.mcdatasource.api.service;

/**
 * 添加实际的执行类接口
 */
public class ServiceBuilder {
    /**
     * Build datasource data service.
     *
     * @param path      the path
     * @param className 实现类
     * @return the service, or null on failure
     */
    public static DatasourceDataService buildDatasourceDataService(String path, String className) {
        // Any failure, including a missing class, is printed and turned into a null return, so
        // callers must check for null.
        try {
            // The class needs an accessible no-argument constructor. A class that does not
            // implement DatasourceDataService fails the cast and also yields null.
            DatasourceDataService res = (DatasourceDataService) Class.forName(className).newInstance();
            ChronicleQueueService.wattingRead(path, res);
            return res;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
