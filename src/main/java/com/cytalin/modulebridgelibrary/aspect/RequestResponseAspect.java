/*
 * Around advice that matches every method execution annotated with RequestResponseAnnotation and
 * hands control straight to the intercepted method through proceed, adding no other behaviour.
 */
package com.cytalin.modulebridgelibrary.aspect;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class RequestResponseAspect {

  @Pointcut("execution(@com.cytalin.instantmessage.base.network.RequestResponseAnnotation * *(..))")//方法切入点
  public void executionRequestResponse() {

  }

  @Around("executionRequestResponse()")
  public void requestResponse(ProceedingJoinPoint joinPoint) throws Throwable {
    joinPoint.proceed();
  }
}
