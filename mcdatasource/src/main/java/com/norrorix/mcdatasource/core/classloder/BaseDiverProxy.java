/*
 * Proxies JDBC connections. The code accepts only URLs that start with the subclass's proxy
 * prefix, removes the plugin control settings, lets the subclass rebuild the real driver URL from
 * the host, port and database parts, and calls the real driver's connect reflectively through a
 * plugin class loader. The fields dataBaseId and dataBaseVersion are set at the start of each
 * connect, under a lock shared by all instances, and reNewProperties reads dataBaseId later in the
 * same call.
 */
package com.norrorix.mcdatasource.core.classloder;

import com.norrorix.mcdatasource.core.DataBaseType;
import com.norrorix.mcdatasource.utils.Sets;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public abstract class BaseDiverProxy {
	
	protected String dataBaseId="";

	protected String dataBaseVersion="";
	
	private static final String SPLIT_REGEX="\\$_MC_\\$";


	/**
	 * Control keys used only by this layer. They are removed from the URL's ;key=value segments
	 * and, except for HBase, from the properties passed to the real driver.
	 */
	private Set<String> propertiesSet = Sets.newHashSet("catalog","database-list","key-db-pligin-id","version","krb5","principal",
										"keytab","key-pligin-locol-classloader-enable","hive-princiapl","servername","PORT_NUMBER");
	
	/**
	 * The lock is static, so connects through every subclass instance are serialized while the
	 * shared fields and the thread's context class loader change.
	 */
	private static Lock lock=new ReentrantLock();

    /**
     * Example: for the proxy prefix followed by h$_MC_$3306$_MC_$db;version=5;user=x, the ';'
     * split drops version=5, the prefix is removed, and the $_MC_$ split gives h, 3306 and
     * db;user=x, so the kept segments stay on the database part. At least three parts are
     * required; otherwise the index access fails and connect wraps the error in an SQLException.
     */
    private String deleteSystemProperties(String url, Properties info) throws Exception {
        //删除无用的属性
        if(url.indexOf(";")>-1){
            StringBuffer sbf = new StringBuffer();
            String[] split = url.split(";");
            sbf.append(split[0]);
            for (int i = 1; i < split.length; i++) {
                String s = split[i];
                if(!propertiesSet.contains(s.split("=")[0])){
                    sbf.append(";").append(s);
                }
            }
            url=sbf.toString();
        }
        String replace = url.replace(getProxyPrefixUrl(),"");
        String[] split = replace.split(SPLIT_REGEX);
        // doBefore receives the filtered URL, which still carries the proxy prefix, not the
        // rebuilt one.
        doBefore(url,info);
        url = getRealpPrefixUrl(split[0],split[1],split[2],info);
        return url;
    }

	public Connection connect(String url, Properties info) throws SQLException {

        if(!acceptsURL(url)){
			return null;
		}
		Connection connection=null;
		ClassLoader contextClassLoader=null;

		try {
			contextClassLoader = Thread.currentThread().getContextClassLoader();
			lock.lock();
			dataBaseId = info.getProperty("key-db-pligin-id","");
			dataBaseVersion = info.getProperty("version","");
			if(StringUtils.isEmpty(dataBaseId)){
				throw new SQLException("数据库ID没找到...");
			}
			url = deleteSystemProperties(url,info);
			Class<?> connectClass =null;
			// If the driver package is sealed in the context loader, or the local-classloader flag
			// is "true", the context loader is tried first, and the plugin loader is used only
			// when the class is not found there.
			if(checkPackageSealed()||"true".equalsIgnoreCase(info.getProperty("key-pligin-locol-classloader-enable",""))){
			    try{
			        connectClass = Thread.currentThread().getContextClassLoader().loadClass(getDriverClassname());
                }catch (ClassNotFoundException e){
			        connectClass = getClassloder(info).loadClass(getDriverClassname());
                }
			}else {
                connectClass = getClassloder(info).loadClass(getDriverClassname());
            }

			// The driver's own loader is made current so the Kerberos login and the driver's
			// connect resolve classes from it; the finally block restores the caller's loader.
			Thread.currentThread().setContextClassLoader(connectClass.getClassLoader());

			//kerberos认证
			BigdataDirverUtil.loginKerberos(info);
			Properties properties = reNewProperties(info);
			connection = (Connection)connectClass.getMethod("connect", String.class, Properties.class).invoke(connectClass.newInstance(), url,properties);
		}catch (Exception e){
			throw new SQLException(e);
		}finally {
			if(contextClassLoader!=null){
                Thread.currentThread().setContextClassLoader(contextClassLoader);
            }
			lock.unlock();
		}

		// doAfter runs outside the lock; if it fails, an opened connection is closed before the
		// SQLException is thrown.
		try{
			doAfter(url,info);
		}catch (Exception e){
			if(connection!=null){
				connection.close();
			}
			throw new SQLException(e);
		}
		return connection;
	}

	private Properties reNewProperties(Properties info) {
		if(DataBaseType.HBASE.id.equals(dataBaseId)){
			return info;
		}
		Properties properties = new Properties();
		info.forEach((k,v)->{
			if(!propertiesSet.contains(k)){
				properties.put(k,v);
			}
		});
		return properties;
	}

	/**
	 * Calls ClassLoader.getPackage reflectively on the context loader. A class name without a dot,
	 * an unknown package or any reflection error gives false.
	 */
	private boolean checkPackageSealed() throws Exception {
	    int i = getDriverClassname().lastIndexOf(".");
	    if(i>-1){
            String pkgname = getDriverClassname().substring(0,i);
            ClassLoader cls = Thread.currentThread().getContextClassLoader();
            Package pkg = null;
            try {
                Method method = ClassLoader.class.getDeclaredMethod("getPackage",String.class);
                method.setAccessible(true);
                pkg = (Package)method.invoke(cls,pkgname);
                if (pkg == null) {
                    return false;
                }
                return pkg.isSealed();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
	}

	public boolean acceptsURL(String url) throws SQLException {
		// Pattern.matches needs a full match, so the prefix acts as a regular expression followed
		// by anything.
		return Pattern.matches(getProxyPrefixUrl()+".*",url);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 0;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return null;
	}

	/**
	 * 连接前处理
	 * @param url
	 * @param info
	 * @throws Exception
	 */
	public abstract void doBefore(String url, Properties info) throws Exception;

	public abstract void doAfter(String url, Properties info) throws Exception;

	public abstract String getDriverClassname() throws Exception;

	public abstract String getRealpPrefixUrl(String host, String port, String database, Properties info) throws Exception;

	public abstract String getProxyPrefixUrl();

	public abstract ClassLoader getClassloder(Properties info) throws Exception;

}
