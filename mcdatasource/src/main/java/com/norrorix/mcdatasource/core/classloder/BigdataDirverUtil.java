/*
 * Performs a Hadoop Kerberos keytab login for Hive variants and HBase when the krb5, keytab and
 * principal properties are all non-empty. All Hadoop classes are reached by reflection through the
 * plugin class loader, so the caller needs no Hadoop classes on its own classpath.
 */
package com.norrorix.mcdatasource.core.classloder;

import com.norrorix.mcdatasource.core.DataBaseType;
import com.norrorix.mcdatasource.utils.Sets;
import com.norrorix.mcdatasource.utils.StringUtils;

import java.io.IOException;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BigdataDirverUtil {
	
	protected static final Logger LOGGER= LoggerFactory.getLogger(BigdataDirverUtil.class);
	
	private static final Set<String> propertiesSet =
			Sets.newHashSet(DataBaseType.HIVE.id,DataBaseType.HIVE_CDH634.id, DataBaseType.HIVE_TDH6.id,
			DataBaseType.HIVE_HDP2650_121.id, DataBaseType.HIVE_FHD653.id,DataBaseType.HIVE_APACHE121.id,DataBaseType.HBASE.id);

	public static synchronized void loginKerberos(Properties info) throws Exception{
		String dataBaseId = info.getProperty("key-db-pligin-id","");

		// For any id outside this set, or when any of the three Kerberos properties is empty, the
		// method does nothing.
		if(propertiesSet.contains(dataBaseId)&&checkKerberosLogin(info)){
			String krb5 = info.getProperty("krb5", "");
			String keytab = info.getProperty("keytab", "");
			String principal = info.getProperty("principal", "");
			// This system property is JVM-wide; the method is synchronized, so concurrent logins
			// do not interleave this change with the Hadoop calls.
			System.setProperty("java.security.krb5.conf", krb5);
			ClassLoader hiveClassLoader = getClassloder(info);
			Class<?> hiveconnection = hiveClassLoader.loadClass("org.apache.hadoop.conf.Configuration");
			Object configuration = hiveconnection.newInstance();
			hiveconnection.getMethod( "set",String.class,String.class).invoke(configuration, "hadoop.security.authentication", "kerberos");
			Class<?> userGroupInformation = hiveClassLoader.loadClass("org.apache.hadoop.security.UserGroupInformation");
			// setConfiguration and loginUserFromKeytab are static methods, so invoke ignores the
			// Class object passed as the receiver.
			userGroupInformation.getMethod("setConfiguration",hiveconnection).invoke(userGroupInformation,configuration);
			userGroupInformation.getMethod("loginUserFromKeytab",String.class,String.class).invoke(userGroupInformation, principal, keytab);
		}
	}


	private static ClassLoader getClassloder(Properties info) throws IOException {
		return ClassLoaderFactry.initPluginsClassLoader(info.getProperty("key-db-pligin-id"));
	}


	public static Boolean checkKerberosLogin(Properties info) {
		String krb5 = info.getProperty("krb5", "");
		String keytab = info.getProperty("keytab", "");
		String principal = info.getProperty("principal", "");
		if(StringUtils.isNotEmpty(krb5)&&StringUtils.isNotEmpty(keytab)&&StringUtils.isNotEmpty(principal)){
			LOGGER.info("登录 KERBEROS 认证");
			return true;
		}
		return false;
	}

}
