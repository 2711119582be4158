package com.valdanor.log;

/**
 * 输出日志接口
 *
 */
public interface LogWriter {
    /**
     * 输出日志
     *
     * @param level   日志级别
     * @param message 内容
     */
    void log(int level, String message);

    /**
     * 刷新日志
     */
    void flush();
}
