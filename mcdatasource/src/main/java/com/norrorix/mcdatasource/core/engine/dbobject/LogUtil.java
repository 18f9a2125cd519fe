/*
 * Writes a pair of start and finish log lines for one metadata fetch, tagged with a database
 * description. startGetLog returns the timestamp that endGetLog needs to compute the elapsed time.
 */
package com.norrorix.mcdatasource.core.engine.dbobject;

import java.util.List;

import org.slf4j.Logger;

public class LogUtil {
    private Logger logger;
    private String info;
    private int sourceId;
    public LogUtil(Logger logger, String info, int sourceId) {
        this.logger=logger;
        this.sourceId=sourceId;
        this.info=info;
    }

    /**
     * 开始获取日志
     * @param type
     * @return
     */
    public long startGetLog(String type) {
        logger.info("【开始】获取 [{}] ,数据库信息：{}",type,info);
        return System.currentTimeMillis();
    }

    /**
     * 结束获取日志
     *
     * @param type
     * @param list
     * @param startTime
     */
    public void endGetLog(String type, List list,long startTime) {
        int size=0;
        if(list!=null&&list.size()>0){
            size=list.size();
        }
        // Elapsed time is in whole seconds by integer division, so 1999 ms logs 1. A null or empty
        // list logs size 0.
        logger.info( "【完成】获取  [{}] ,大小:{},耗时: {}S ,数据库信息:{} ",type,size,(System.currentTimeMillis() - startTime) / 1000,info);
    }

    public void error(String type, Throwable e) {
        logger.error("获取【{}】错误",type,e);
    }
}
