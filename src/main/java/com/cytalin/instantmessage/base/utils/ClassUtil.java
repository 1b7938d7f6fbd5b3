package com.cytalin.instantmessage.base.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.net.URL;
import java.net.URLDecoder;
import java.security.CodeSource;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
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
        List<String> classNames = listDexClasses(context);
        if (classNames.isEmpty()) {
            classNames = listClassPathClasses();
        }
        ClassLoader loader = ClassUtil.class.getClassLoader();
        List<Class> result = new ArrayList<Class>();
        for (String name : classNames) {
            try {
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

    private static List<String> listClassPathClasses() {
        List<String> names = new ArrayList<String>();
        try {
            CodeSource source = ClassUtil.class.getProtectionDomain().getCodeSource();
            if (source == null) {
                return names;
            }
            URL location = source.getLocation();
            File file = new File(URLDecoder.decode(location.getPath(), "UTF-8"));
            if (file.isDirectory()) {
                collect(file, new File(file, PACKAGE_PREFIX.replace('.', '/')), names);
            } else if (file.isFile()) {
                try (JarFile jar = new JarFile(file)) {
                    Enumeration<JarEntry> entries = jar.entries();
                    while (entries.hasMoreElements()) {
                        String entry = entries.nextElement().getName();
                        if (entry.endsWith(".class") && entry.startsWith(PACKAGE_PREFIX.replace('.', '/'))) {
                            names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
                        }
                    }
                }
            }
        } catch (IOException | SecurityException e) {
            LogUtils.paintE(true, "scan class path error=" + e.getMessage(), ClassUtil.class);
        }
        return names;
    }

    private static void collect(File root, File dir, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        String rootPath = root.getAbsolutePath();
        for (File f : files) {
            if (f.isDirectory()) {
                collect(root, f, names);
            } else if (f.getName().endsWith(".class")) {
                String path = f.getAbsolutePath().substring(rootPath.length() + 1);
                names.add(path.substring(0, path.length() - 6).replace(File.separatorChar, '.'));
            }
        }
    }
}
