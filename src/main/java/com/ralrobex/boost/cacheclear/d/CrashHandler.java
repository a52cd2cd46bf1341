/*
 * Installs itself as the process-wide default uncaught-exception handler. It forwards a crash to
 * the handler given at construction unless the top stack frame or the message matches one of a
 * fixed set of filters. A filtered crash is dropped, and the method returns without calling any
 * handler.
 */
package com.ralrobex.boost.cacheclear.d;

import android.content.Context;

/**
 * 忽略来自 Google Play 服务、WebView 等已知来源的崩溃，其余崩溃交给原有的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = CrashHandler.class.getSimpleName();

	private Thread.UncaughtExceptionHandler defaultHandler;
	// 上下文
	private Context context = null;

	public CrashHandler(Context context, Thread.UncaughtExceptionHandler defaultHandler) {
		this.context = context;
		this.defaultHandler = defaultHandler;
	}

	/**
	 * 增加注册
	 */
	public void register() {
		// Replaces whatever default handler is currently set, so afterwards only defaultHandler
		// still sees crashes, and only those that pass the filters.
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
        // Holds the whole text of the top frame (class, method, file and line), not just a
        // package, so each contains check below matches anywhere in that text.
        String firstPackageName = null;
        if (throwable != null && throwable.getStackTrace().length > 0) {
            StackTraceElement stackTraceElement = throwable.getStackTrace()[0];
            firstPackageName = stackTraceElement.toString();
        }

        // A null throwable or an empty stack trace leaves firstPackageName null, which makes every
        // clause true, so such crashes are always forwarded. Message checks go through
        // String.valueOf, so a null message is tested as the text "null".
        if (!(firstPackageName != null
                && String.valueOf(throwable.getMessage()).contains("Results have already been set")
                && firstPackageName.contains("com.google.android.gms"))
				&& !(firstPackageName != null && firstPackageName.contains("com.google.android.gms"))
				&& !(firstPackageName != null && String.valueOf(throwable.getMessage()).contains("timed out after 10 seconds"))
            && !(firstPackageName != null && firstPackageName.contains("java.lang.Daemons"))
            && !(firstPackageName != null && firstPackageName.contains("org.chromium"))
            && !(firstPackageName != null && String.valueOf(throwable.getMessage()).contains("can't deliver broadcast"))
            && !(firstPackageName != null && firstPackageName.contains("android.support.v4.content.FileProvider"))
            ) {
            defaultHandler.uncaughtException(thread, throwable);
        }
	}
}
