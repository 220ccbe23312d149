package com.solvezo.zhenlipai.common.viewmodel;

/**
 * An error a view model posts for its screen: where it came from (source), its kind
 * ("network", "api", "ui", "toast", ...) and the text to show.
 */
public class ErrorInfo {
    public final String source;
    public final String errorType;
    public final String stateMessage;
    public final Throwable throwable;

    public ErrorInfo(String source, String errorType, String stateMessage) {
        this(source, errorType, stateMessage, null);
    }

    public ErrorInfo(String source, String errorType, String stateMessage, Throwable throwable) {
        this.source = source;
        this.errorType = errorType;
        this.stateMessage = stateMessage;
        this.throwable = throwable;
    }

    @Override
    public String toString() {
        return "ErrorInfo{source=" + source + ", errorType=" + errorType + ", stateMessage=" + stateMessage + "}";
    }
}
