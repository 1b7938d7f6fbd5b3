/*
 * Lists class names under the app's own package prefix, loads each without initializing it, and
 * keeps those that carry a given annotation. On Android the names come from the installed APK's
 * dex file. When that listing is empty, as on a plain JVM, it walks the class path instead,
 * reading either a class directory or a jar.
 */
package com.cytalin.instantmessage.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 扫描应用自己的类（包名com.cytalin下），找出带某个注解的类
 */
public class ClassUtil {

    private static final String PACKAGE_PREFIX = "com.cytalin.";

    private ClassUtil() {
    }

    /**
     * 在应用的dex（没有dex时在本类所在的类路径：目录或jar）中找出带annotation注解的类
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static List<Class> scanClassByAnnotation(Context context, Class<? extends Annotation> annotation) {
        Collection<String> classNames = listDexClasses(context);
        // An empty dex listing triggers the class-path fallback, whether the listing failed or
        // simply matched no names.
        if (classNames.isEmpty()) {
            classNames = listClassPathClasses();
        }
        ClassLoader loader = ClassUtil.class.getClassLoader();
        List<Class> result = new ArrayList<Class>();
        for (String name : classNames) {
            try {
                // initialize = false means static initializers do not run during the scan.
                // Throwable is caught because a class with missing dependencies fails with an
                // Error such as NoClassDefFoundError, not an exception.
                Class c = Class.forName(name, false, loader);
                if (c.isAnnotationPresent(annotation)) {
                    result.add(c);
                }
            } catch (Throwable e) {
                // 无法加载的类跳过
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    private static List<String> listDexClasses(Context context) {
        List<String> names = new ArrayList<String>();
        try {
            // getPackageCodePath is the installed APK, and DexFile enumerates every class name in
            // it. Where DexFile cannot be used, the catch below leaves the list empty.
            dalvik.system.DexFile dexFile = new dalvik.system.DexFile(context.getPackageCodePath());
            Enumeration<String> entries = dexFile.entries();
            while (entries.hasMoreElements()) {
                String name = entries.nextElement();
                if (name.startsWith(PACKAGE_PREFIX)) {
                    names.add(name);
                }
            }
            dexFile.close();
        } catch (Throwable e) {
            // 不是dex（例如在JVM上运行）
        }
        return names;
    }

    /**
     * 类加载器能看到的 com/cytalin 目录（类目录或jar）中的全部类名
     */
    private static Set<String> listClassPathClasses() {
        Set<String> names = new LinkedHashSet<String>();
        String packagePath = PACKAGE_PREFIX.replace('.', '/');
        try {
            // The resource name is the prefix path without its trailing slash, so the package
            // directory itself is looked up in every class-path root that has it.
            Enumeration<URL> urls = ClassUtil.class.getClassLoader().getResources(packagePath.substring(0, packagePath.length() - 1));
            while (urls.hasMoreElements()) {
                URL url = urls.nextElement();
                if ("file".equals(url.getProtocol())) {
                    File dir = new File(URLDecoder.decode(url.getPath(), "UTF-8"));
                    // The prefix is two directories deep, so the grandparent of the package
                    // directory is the class-path root that qualified names are built from.
                    collect(dir.getParentFile().getParentFile(), dir, names);
                } else if ("jar".equals(url.getProtocol())) {
                    String path = url.getPath();
                    // A jar URL path has the form file:<jar path>!/<entry>, so the jar path lies
                    // between the file: scheme and the !/ separator.
                    String jarPath = path.substring("file:".length(), path.indexOf("!/"));
                    try (JarFile jar = new JarFile(URLDecoder.decode(jarPath, "UTF-8"))) {
                        Enumeration<JarEntry> entries = jar.entries();
                        while (entries.hasMoreElements()) {
                            String entry = entries.nextElement().getName();
                            if (entry.endsWith(".class") && entry.startsWith(packagePath)) {
                                // The six removed characters are the .class suffix, and slashes
                                // become dots to give the class name.
                                names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                            }
                        }
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            LogUtils.paintE(true, "scan class path error=" + e.getMessage(), ClassUtil.class);
        }
        return names;
    }

    private static void collect(File root, File dir, Set<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        String rootPath = root.getAbsolutePath();
        for (File f : files) {
            if (f.isDirectory()) {
                collect(root, f, names);
            } else if (f.getName().endsWith(".class")) {
                // Example: root/a/b/Foo.class becomes a/b/Foo.class relative to the root, and then
                // a.b.Foo.
                String path = f.getAbsolutePath().substring(rootPath.length() + 1);
                names.add(path.substring(0, path.length() - 6).replace(File.separatorChar, '.'));
            }
        }
    }
}
