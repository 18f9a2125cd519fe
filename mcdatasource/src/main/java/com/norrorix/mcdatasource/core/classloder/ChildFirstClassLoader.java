/*
 * Loads classes from its own jars before asking the loader that loaded this class, so a plug-in's
 * driver classes take precedence over copies on the parent path.
 */
package com.norrorix.mcdatasource.core.classloder;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * 子优先类加载器:先在自己的jar中找类,找不到再交给父加载器
 */
public class ChildFirstClassLoader extends URLClassLoader {

    static {
        ClassLoader.registerAsParallelCapable();
    }

    public ChildFirstClassLoader(URL[] urls) {
        super(urls, ChildFirstClassLoader.class.getClassLoader());
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // The per-name lock, made parallel-capable above, lets different classes load at once
        // while findLoadedClass returns an earlier result for the same name.
        synchronized (getClassLoadingLock(name)) {
            Class<?> clazz = findLoadedClass(name);
            if (clazz == null) {
                try {
                    clazz = findClass(name);
                } catch (ClassNotFoundException e) {
                    // Only names missing from the jars reach the parent, including JDK classes.
                    clazz = super.loadClass(name, false);
                }
            }
            if (resolve) {
                resolveClass(clazz);
            }
            return clazz;
        }
    }
}
