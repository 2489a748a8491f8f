/*
 * Severity levels that LogHandler turns into the category column of log lines.
 */
package com.zensatix.mobile.common.util.logPrint;

public enum LogType {
    ERROR,
    WARING,
    INFO;
    //日志等级，分别为错误日志，警告日志，普通日志
}
