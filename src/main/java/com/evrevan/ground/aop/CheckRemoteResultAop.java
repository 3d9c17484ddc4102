package com.evrevan.ground.aop;

import com.evrevan.ground.auth.token.TokenFetcher;
import com.evrevan.ground.constant.ReturnCodeConstant;
import com.evrevan.ground.entity.BaseResult;
import com.evrevan.ground.entity.ContentResult;
import com.evrevan.ground.exception.SdkException;
import com.evrevan.ground.service.RAuthorizationService;
import com.evrevan.ground.util.gson.GsonUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Proxy handler placed around every Feign client built by BaseRemoteService.target; it forwards
 * each call to the delegate and checks the returned result before handing it back.
 */
public class CheckRemoteResultAop implements InvocationHandler {

    private Object delegate;

    public CheckRemoteResultAop(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Object result = null;
        try {
            // Exceptions thrown by the delegate reach this catch wrapped in
            // InvocationTargetException; the delegate's own exception is what gets rethrown.
            result = method.invoke(delegate, args);
        } catch (Exception ex) {
            // Recording a failed authorization call lets a thread spinning in TokenFetcher.getToken
            // stop waiting and throw instead; other services' failures leave the token alone.
            if(method.getDeclaringClass().equals(RAuthorizationService.class)){
                SdkException exceptionOnRun = new SdkException(ReturnCodeConstant.EXP_FEIGN_OTHER, "failure remote invoke");
                TokenFetcher.setExceptionOnRun(exceptionOnRun);
            }
            throw ex instanceof InvocationTargetException ? ((InvocationTargetException) ex).getTargetException() : ex;
        }

        // Only authorization calls report to TokenFetcher, so a null or unsuccessful auth reply
        // also ends the token wait with its own code and message, and a successful one clears
        // the failure that an earlier refresh recorded.
        if(method.getDeclaringClass().equals(RAuthorizationService.class)){
            // The cast assumes every RAuthorizationService method returns a ContentResult.
            if(result == null || !((ContentResult) result).isSuccess()){
                SdkException exceptionOnRun = result==null ? new SdkException(ReturnCodeConstant.EXP_FEIGN_NULL_REMOTE_RESULT, "failure remote invoke") :
                                                             new SdkException(((ContentResult) result).getCode(), ((ContentResult) result).getMsg());
                TokenFetcher.setExceptionOnRun(exceptionOnRun);
            } else
                TokenFetcher.setExceptionOnRun(null);
        }

        if (result instanceof ContentResult)
            checkInvokingSuccessful((ContentResult) result);
        // Any BaseResult that is not successful turns into an SdkException here, after the auth
        // check above has already recorded it.
        if (result instanceof BaseResult)
            checkInvokingSuccessful((BaseResult) result);

        return result;
    }

    private void checkInvokingSuccessful(ContentResult<?> result) {
        if (result == null || result.isSuccess())
            return;
    }

    private void checkInvokingSuccessful(BaseResult result) {
        // A null result throws with the null-result code rather than returning.
        if (result != null && result.isSuccess())
            return;
        String code = result == null ? ReturnCodeConstant.EXP_FEIGN_NULL_REMOTE_RESULT : result.getCode();
        throw new SdkException(code, "failure remote invoke: " + GsonUtils.toString(result));
    }
}
