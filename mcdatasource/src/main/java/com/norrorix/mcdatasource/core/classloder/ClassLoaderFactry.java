/*
 * Builds, caches and queries class loaders for database plugins stored under a plugins directory.
 * A plugin id is mapped to its DataBaseType, and one loader is built per dependency folder from
 * that folder's jars plus the base folder's db-*.jar files, then reused. The three lookup wrappers
 * scan a plugin's db-*.jar files for a class whose plugin annotation of the requested kind names
 * the given id, and remember the first hit per kind and id. Both caches are plain HashMaps guarded
 * by one static lock, taken by initPluginsClassLoader and the three wrappers; getClass itself
 * takes none.
 */
package com.norrorix.mcdatasource.core.classloder;

import com.norrorix.mcdatasource.core.DataBaseType;
import com.norrorix.mcdatasource.core.constant.DbMetaData;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.pentaho.di.core.plugins.DatabaseMetaPlugin;
import org.pentaho.di.core.row.value.ValueMetaPlugin;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClassLoaderFactry {

    private static final Logger LOGGER = LoggerFactory.getLogger(ClassLoaderFactry.class);


    private static String userdir = System.getProperty("user.dir");
    private static final String DRIVER_FOLDER_NAME="plugins";

    /**
     * Keyed by dependency folder, not by plugin id. Plugin types that share a dependency folder
     * therefore share the loader built for whichever was requested first, including that type's
     * db- jars.
     */
    private static Map<String, ClassLoader> CLASS_LOADER_MAP=new HashMap<>();

    /**
     * The outer key is one of the three kind constants, pre-filled in the static block; the inner
     * map goes from plugin id to the class found. Any other kind makes getClass return null.
     */
    private static Map<String,Map<String, Class<?>>> classMapCache=new HashMap<>();


    public static final String KETTLE_CLASS_PLUGIN_JAR_NAME = "KETTLE_CLASS";
    public static final String DB_META_CLASS_PLUGIN_JAR_NAME = "DB_META_CLASS";
    public static final String KETTLE_CLASS_PLUGIN_VALUE_META_NAME = "VALUE_META_CLASS";


    static {
        classMapCache.put(KETTLE_CLASS_PLUGIN_JAR_NAME,new HashMap<>());
        classMapCache.put(DB_META_CLASS_PLUGIN_JAR_NAME,new HashMap<>());
        classMapCache.put(KETTLE_CLASS_PLUGIN_VALUE_META_NAME,new HashMap<>());
    }
    private static Lock lock=new ReentrantLock();
    /**
     * 根据plugins下的目录创建类加载器
     */
    private static ClassLoader initClassLoader(String pluginId) throws IOException {

        DataBaseType dataBaseType = DataBaseType.getDataBaseTypyByDriverTypeAndVersion(pluginId);
        String key = dataBaseType.getBaseFolder();
        String dependFolder = dataBaseType.getDependFolder();

        ClassLoader classLoader = CLASS_LOADER_MAP.get(dependFolder);
        if(classLoader!=null){
                return classLoader;
        }
        String baseDir = getBaseDir();

        ClassLoader newClassLoader = createClassLoader(baseDir+File.separator+key,baseDir+File.separator+dependFolder);
        CLASS_LOADER_MAP.put(dependFolder,newClassLoader);
        return newClassLoader;
    }

    /**
     * When MCDATASOURCE_HOME is set it replaces userdir for this and every later call. Example:
     * with user.dir /app and no override, the result is /app/plugins.
     */
    private static String getBaseDir(){
        String property = System.getProperty("MCDATASOURCE_HOME", "");
        if(StringUtils.isNotEmpty(property)){
            userdir = property;
        }
        return userdir+File.separator+DRIVER_FOLDER_NAME;
    }


    /**
     * Holding the lock means two threads cannot build separate loaders for the same dependency
     * folder.
     */
    public static ClassLoader initPluginsClassLoader(String pluginId) throws IOException {
        try {
            lock.lock();
            return initClassLoader(pluginId);
        }finally {
            lock.unlock();
        }
    }

    /**
     * Dependency jars come before the base folder's db- jars in the URL array. If the dependency
     * folder has no jars or cannot be listed, the current context loader is returned, and
     * initClassLoader caches it under that folder. A malformed URL makes this method return null.
     */
    private static  ClassLoader createClassLoader(String baseFolder,String dependencys) throws IOException {
        URL[] urls;
        try {
            File fileBase = new File(dependencys);
            File[] files = fileBase.listFiles(pathname -> pathname.getName().endsWith(".jar"));
            if(files==null||files.length==0){
                LOGGER.warn("获取不到依赖jar文件"+dependencys+",默认使用线程所在的classloder");
                return Thread.currentThread().getContextClassLoader();
            }
            List<File> fileList = new ArrayList<>();
            for (File file : files) {
                fileList.add(file);
            }
            File f = new File(baseFolder);
            File[] filedb = f.listFiles(pathname ->pathname.getName().startsWith("db-")&&pathname.getName().endsWith(".jar"));
            if(filedb!=null&&filedb.length>0){
                for (File file : filedb) fileList.add(file);
            }
            urls = new URL[fileList.size()];
            int i=0;
            for (File file : fileList){
                urls[i++]=file.toURI().toURL();
            }

            return new ChildFirstClassLoader(urls);
        }catch (MalformedURLException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A cache hit returns at once. Otherwise a loader comes from initClassLoader, and every .class
     * entry of each db-*.jar in the base folder is loaded and tested until one matches. An
     * unreadable jar is logged and the scan moves on to the next jar.
     */
    public static Class<?> getClass(String dbId, String type){

        if((classMapCache.get(type)!=null)&&(classMapCache.get(type).containsKey(dbId))){
            return classMapCache.get(type).get(dbId);
        }
        DataBaseType dataBaseType = DataBaseType.getDataBaseTypyByDriverTypeAndVersion(dbId);
        String baseDir = getBaseDir();
        String key = dataBaseType.getBaseFolder();
        File fileBase = new File(baseDir+File.separator+key);
        File[] files = fileBase.listFiles(pathname -> pathname.getName().endsWith(".jar"));
        ZipInputStream zip=null;
        Map<String, Class<?>> stringClassMap = classMapCache.get(type);
        if(stringClassMap==null){
            return null;
        }

        ClassLoader classLoader = null;
        try {
            classLoader = initClassLoader(dbId);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // plugin folder is missing or unreadable
        if(files==null){
            return null;
        }

        Class<?> pluginClass;
        for (File file : files){
            if(file.getName().startsWith("db-")&&file.getName().endsWith(".jar")){
                try {
                    zip = new ZipInputStream(new FileInputStream(file.getPath()));
                    ZipEntry entry=zip.getNextEntry();
                    while (entry!=null){
                        if (!entry.isDirectory()&&entry.getName().endsWith(".class")) {
                            // Example: the entry a/b/FooMeta.class becomes a.b.FooMeta, because
                            // slashes become dots and the name is cut at the last dot.
                            String className = entry.getName().replace('/', '.');
                            className = className.endsWith(".class")?className.substring(0,className.lastIndexOf(".")):className;
                            pluginClass=getPluginClass(classLoader,className,type,dbId);
                            if(pluginClass!=null){
                                // Only hits are cached; a miss rescans all jars on the next call.
                                classMapCache.get(type).put(dbId,pluginClass);
                                return pluginClass;
                            }
                        }
                        entry=zip.getNextEntry();
                    }
                } catch (FileNotFoundException e) {
                    LOGGER.error("文件没找到",e);
                } catch (IOException e) {
                    LOGGER.error("IO ERROR",e);
                }finally {
                    if(zip!=null){
                        try {
                            zip.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the class cannot be loaded. Otherwise the annotation for the requested
     * kind decides: DbMetaData and DatabaseMetaPlugin compare their type() and ValueMetaPlugin its
     * name(), each case-insensitively against dbId.
     */
    private static Class<?> getPluginClass(ClassLoader classLoader, String className,String type,String dbId) {
        Class<?> aClass = null;
        try {
            aClass = classLoader.loadClass(className);
        } catch (ClassNotFoundException e) {
            return aClass;
        }
        if(DB_META_CLASS_PLUGIN_JAR_NAME.equals(type)&&aClass.getAnnotation(DbMetaData.class)!=null){
            if(dbId.equalsIgnoreCase(aClass.getAnnotation(DbMetaData.class).type())){
                return aClass;
            }
        }
        if(KETTLE_CLASS_PLUGIN_JAR_NAME.equals(type)&&aClass.getAnnotation(DatabaseMetaPlugin.class)!=null){
            if(dbId.equalsIgnoreCase(aClass.getAnnotation(DatabaseMetaPlugin.class).type())){
                return aClass;
            }
        }
        if(KETTLE_CLASS_PLUGIN_VALUE_META_NAME.equals(type)&&aClass.getAnnotation(ValueMetaPlugin.class)!=null){
            if(dbId.equalsIgnoreCase(aClass.getAnnotation(ValueMetaPlugin.class).name())){
                return aClass;
            }
        }
        return null;
    }

    public static Class<?> getPluginJarsClassName(String dbId){
        try {
            lock.lock();
            return getClass(dbId, DB_META_CLASS_PLUGIN_JAR_NAME);
        }finally {
            lock.unlock();
        }
    }

    public static Class<?> getKettlePluginJarsClassName(String dbId){
        try {
            lock.lock();
            return getClass(dbId, KETTLE_CLASS_PLUGIN_JAR_NAME);
        }finally {
            lock.unlock();
        }
    }

    public static Class<?> getKettlePluginValueMetaClassName(String dbId){
        try {
            lock.lock();
            return getClass(dbId, KETTLE_CLASS_PLUGIN_VALUE_META_NAME);
        }finally {
            lock.unlock();
        }
    }



    /**
     * The class holds only static state, so every instance equals every other, and the constant
     * hashCode is consistent with that.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ClassLoaderFactry)) {
            return false;
        }
        ClassLoaderFactry other = (ClassLoaderFactry) o;
        if (!other.canEqual(this)) {
            return false;
        }
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ClassLoaderFactry;
    }

    @Override
    public int hashCode() {
        return 1;
    }

}
