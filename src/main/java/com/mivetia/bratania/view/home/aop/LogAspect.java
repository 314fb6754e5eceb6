/*
 * Wraps constructors and methods that carry the Log annotation named in the pointcuts. It logs the
 * arguments of each call on entry, and the duration and return value on exit. Before the call
 * proceeds, the advice logs the entry line and opens a systrace section. After the call, it closes
 * the section and logs the exit line. Both lines go to Timber, tagged with the annotation's value.
 */
package com.mivetia.bratania.view.home.aop;

import android.os.Looper;
import android.os.Trace;

import java.util.concurrent.TimeUnit;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.CodeSignature;
import org.aspectj.lang.reflect.MethodSignature;

import timber.log.Timber;

/**
 *    desc   : 方法日志注解切面
 */
@Aspect
public class LogAspect {

    @Pointcut("execution(@com.hjq.demo.aop.Log * *(..))")
    public void method() {}

    @Pointcut("execution(@com.hjq.demo.aop.Log *.new(..))")
    public void constructor() {}

    @Around("(method() || constructor()) && @annotation(log)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        enterMethod(joinPoint, log);

        long startNanos = System.nanoTime();
        // If the call throws, the exception passes straight through, so exitMethod does not run:
        // no exit line is logged and endSection is not called.
        Object result = joinPoint.proceed();
        long stopNanos = System.nanoTime();
        // Elapsed time is cut to whole milliseconds, so a 1.9 ms call is logged as 1ms.
        long lengthMillis = TimeUnit.NANOSECONDS.toMillis(stopNanos - startNanos);

        exitMethod(joinPoint, log, result, lengthMillis);
        return result;
    }

    private void enterMethod(ProceedingJoinPoint joinPoint, Log log) {
        CodeSignature codeSignature = (CodeSignature) joinPoint.getSignature();

        StringBuilder join = getMethodLogInfo(codeSignature.getDeclaringType().getName(),codeSignature.getName(),codeSignature.getParameterNames(),joinPoint.getArgs());
        log(log.value(), join.toString());
        // substring(2) drops the arrow and its space, leaving a section name such as
        // "Foo.bar(a=1)".
        Trace.beginSection(join.substring(2));
    }


    private StringBuilder getMethodLogInfo(String declaringTypeName, String name, String[] parameterNames, Object[] parameterValues){
        // \u21E2 是右箭头符号
        StringBuilder builder = new StringBuilder("\u21E2 ")
                .append(declaringTypeName)
                .append(".")
                .append(name)
                .append('(');
        for (int i = 0; i < parameterValues.length; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            // Parameter names are read at the same index as the values, so the two arrays must be
            // the same length.
            builder.append(parameterNames[i]).append('=').append(parameterValues[i]);
        }
        builder.append(')');

        // The thread name is added only for calls made off the main looper.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            builder.append(" [Thread:\"").append(Thread.currentThread().getName()).append("\"]");
        }
        return builder;
    }

    private void exitMethod(ProceedingJoinPoint joinPoint, Log log, Object result, long lengthMillis) {
        Trace.endSection();
        Signature signature = joinPoint.getSignature();

        String className = signature.getDeclaringType().getName();
        String methodName = signature.getName();

        // \u21E0 是左箭头符号
        StringBuilder join = new StringBuilder("\u21E0 ")
                .append(className).append(".").append(methodName)
                .append(" [")
                .append(lengthMillis)
                .append("ms]");

        // Constructors and void methods log no "= result". Other methods add the string form of
        // the result, which is "null" when the result is null.
        if (signature instanceof MethodSignature && ((MethodSignature) signature).getReturnType() != void.class) {
            join.append(" = ").append(result);
        }
        log(log.value(), join.toString());
    }


    private void log(String type, String message) {
        //指定TAG
        Timber.tag(type);
        Timber.d(message);
    }
}
