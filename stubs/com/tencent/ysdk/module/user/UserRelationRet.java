package com.tencent.ysdk.module.user;

/**
 * Stand-in for YSDK's relation result (YSDK can't be had here); the project only hands it on.
 */
public class UserRelationRet {
}
