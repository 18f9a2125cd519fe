/*
 * Mutable carrier pairing a source id and its Sources object with a list of log lines and an
 * Integer progress value; the fields are package-private and the getters hand back the stored
 * references, including the list itself.
 */
package com.norrorix.mcdatasource.model.log;

import com.norrorix.mcdatasource.model.Sources;

import java.util.List;

public class FlushLog {
    Integer sourceId;
    Sources sources;
    List<String> logList;

    Integer progress;

    public Integer getSourceId() {
        return sourceId;
    }

    public void setSourceId(Integer sourceId) {
        this.sourceId = sourceId;
    }

    public Sources getSources() {
        return sources;
    }

    public void setSources(Sources sources) {
        this.sources = sources;
    }

    public List<String> getLogList() {
        return logList;
    }

    public void setLogList(List<String> logList) {
        this.logList = logList;
    }

    public Integer getProgress() {
        return progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }
}
