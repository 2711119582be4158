/*
 * Immutable holder of an ad slot's code id, which the loader logs on preload.
 */
package com.lannevel.union.sdk;

/**
 * An ad slot of the union, named by its code id.
 */
public class UnionAdSlot {

    private final String codeId;

    public UnionAdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }
}
