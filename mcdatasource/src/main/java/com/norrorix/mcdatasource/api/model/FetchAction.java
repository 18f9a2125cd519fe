/*
 * Holds the action names used to ask for schema or object fetches, and builds the temp file path
 * for a given action and id.
 */
package com.norrorix.mcdatasource.api.model;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Names of the fetch actions and the temp file path used for each of them.
 */
public final class FetchAction {

    private static final Logger log = LoggerFactory.getLogger(FetchAction.class);

    public static final String FETCH_SCHEMAS = "fetchSchemas";
    public static final String FETCH_OBJECTS = "fetchObjects";
    public static final String FETCH_OBJECTS_METAMODEL_FORMAT = "fetchObjectsMetamodelFormat";

    private FetchAction() {
    }

    /**
     * Builds tmpdir + id + "_" + type + ".tmp"; for example id "42" and type "fetchSchemas" under
     * "/tmp" give "/tmp/42_fetchSchemas.tmp".
     */
    public static String getTempIdFile(String type, String id){
        String tmpDir = System.getProperty("java.io.tmpdir");
        // A separator is added only when java.io.tmpdir does not already end with one.
        if (!tmpDir.endsWith(File.separator)) {
            tmpDir += File.separator;
        }
        String tempIdFile = tmpDir + id + '_' + type+".tmp";
        log.debug("FetchAction tempIdFile:{}.",tempIdFile);
        return tempIdFile;
    }

}
