package com.pridefen.ads.vo;

import java.io.Serializable;

/** Base of the SDK's value objects; extended data carries what a callback needs besides them. */
public class BaseVO implements Serializable {

    /**
     * Transient: extended data is not serialized, so it is null in a deserialized copy.
     */
    private transient Object extendedData;

    public Object getExtendedData() {
        return extendedData;
    }

    public void setExtendedData(Object extendedData) {
        this.extendedData = extendedData;
    }
}
