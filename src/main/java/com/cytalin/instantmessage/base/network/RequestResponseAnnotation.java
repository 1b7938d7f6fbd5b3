package com.cytalin.instantmessage.base.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

// 网络请求返回值的注解类
@Retention(RetentionPolicy.RUNTIME)	//注解保留在JVM运行时中，可以通过反射获取到注解的值
@Target(ElementType.METHOD)	//声明该注解用于修饰方法
public @interface RequestResponseAnnotation {
}
