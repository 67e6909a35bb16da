/*
 * Gson model holding a section's vodList as untyped objects. getVodList returns null when the JSON
 * has no vodList.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SectionsCardInfo implements Serializable {
    @SerializedName("vodList")
    private ArrayList<Object> vodList;

    public ArrayList<Object> getVodList() {
        return vodList;
    }
}
