/*
 * Gson model of one category entry. typeMid starts at 0 and keeps that value when the JSON leaves
 * it out.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

public class RespCategory {
    @SerializedName("typeId")
    private int typeId;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("typeMid")
    private Short typeMid = 0;

    public Short getTypeMid() {
        return typeMid;
    }
}
