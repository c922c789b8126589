package com.melverex.trip.train.model;

/*
 * OperationResult.java
 *
 * 操作结果的实体类
 */

public final class OperationResult {
    /**
     * 消息
     */
    public String message;

    /**
     * 状态
     */
    public boolean success;
}
