/*
 * Gson model whose nested ListBean reads the color field of one carousel entry; the outer class
 * has no fields of its own.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfigIndexCarousel {

    public static class ListBean implements Serializable {
        @SerializedName("color")
        public String color;
    }
}
