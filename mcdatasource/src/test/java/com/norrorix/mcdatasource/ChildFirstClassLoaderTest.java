/*
 * Checks that ChildFirstClassLoader looks in its own jars before its parent. The test copies the
 * compiled ApiTest class into a fresh jar and loads it through the loader, which must define that
 * class itself, giving a Class distinct from the one already on the test classpath. JDK classes
 * and JUnit's Test must still resolve to the parent's copies.
 */
package com.norrorix.mcdatasource;

import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.norrorix.mcdatasource.core.classloder.ChildFirstClassLoader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ChildFirstClassLoaderTest {

    @Test
    void loadsFromItsOwnJarsBeforeItsParent(@TempDir Path dir) throws Exception {
        // A class file sits at its binary name, with dots turned into slashes and .class appended.
        String entry = ApiTest.class.getName().replace('.', '/') + ".class";
        Path jar = dir.resolve("own.jar");
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jarOut = new JarOutputStream(out);
             InputStream in = ApiTest.class.getClassLoader().getResourceAsStream(entry)) {
            jarOut.putNextEntry(new JarEntry(entry));
            in.transferTo(jarOut);
        }
        try (ChildFirstClassLoader loader = new ChildFirstClassLoader(new URL[] {jar.toUri().toURL()})) {
            Class<?> own = loader.loadClass(ApiTest.class.getName());
            assertSame(loader, own.getClassLoader());
            assertNotSame(ApiTest.class, own);
            assertSame(String.class, loader.loadClass("java.lang.String"));
            // Test exists only on the parent's classpath, so this shows that the loader delegates
            // upward for classes its jar lacks.
            assertSame(Test.class, loader.loadClass(Test.class.getName()));
        }
    }
}
