/*
 * Around advice for every method carrying RequestResponseAnnotation, deciding from the first
 * argument whether the method runs. A BaseResponse or JSONObject with status 203 makes the advice
 * call UserInfoUtils.goLoginActivity() and skip the method entirely; any other status proceeds.
 */
package com.cytalin.commonunification.aspect;

import com.cytalin.commonunification.utils.UserInfoUtils;
import com.cytalin.instantmessage.base.base.BaseResponse;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.json.JSONObject;

@Aspect
public class RequestResponseAspect {

    @Pointcut("execution(@com.cytalin.instantmessage.base.network.RequestResponseAnnotation * *(..))")
    public void executionRequestResponse(){};


    @Around("executionRequestResponse()")
    public void requestResponse(ProceedingJoinPoint joinPoint)throws Throwable {
        // Advised methods must have at least one argument; only the first is inspected.
        Object arg = joinPoint.getArgs()[0];
        if(arg instanceof BaseResponse){
            BaseResponse baseResponse= (BaseResponse) arg;
            if(null != baseResponse){
                int status=baseResponse.getStatus();
                // Example: status 203 opens the login screen and the handler never runs; status
                // 200 runs it normally.
                if(203==status){
                    UserInfoUtils.goLoginActivity();
                }else{
                    joinPoint.proceed();
                }
            }else{
                joinPoint.proceed();
            }
        }else if(arg instanceof JSONObject){
            JSONObject jsonObject=(JSONObject) arg;
            if(null != jsonObject){
                // optInt yields 0 when "status" is absent or not numeric, so such objects proceed
                // to the method.
                int status=jsonObject.optInt("status");
                if(203==status){
                    UserInfoUtils.goLoginActivity();
                }else{
                    joinPoint.proceed();
                }
            }else{
                joinPoint.proceed();
            }
        }else{
            // Any other first argument is expected to be an Exception here, and the method then
            // proceeds unchanged.
            Exception exception= (Exception) arg;
            joinPoint.proceed();

        }



    }
}
