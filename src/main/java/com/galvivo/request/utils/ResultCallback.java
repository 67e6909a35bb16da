package com.galvivo.request.utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Receives a request's typed data. The type is read from the subclass's type argument.
 */
public abstract class ResultCallback<T> {

    /**
     * Does nothing by default; subclasses override it to use the data.
     */
    public void onSuccess(T result) {
    }

    Type getType() {
        // For a subclass declared as ResultCallback<ConfigCateList>, this returns ConfigCateList.
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }
}
