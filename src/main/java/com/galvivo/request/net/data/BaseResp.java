/*
 * Wraps a server reply whose JSON holds an integer code, a message and a data payload kept as raw
 * text. The constructor parses the three fields once, and isSuccess checks the code. The getData
 * overloads turn the stored payload into objects through JsonHelper, and can decode it first
 * through ResponseDecodeManager. Each getData overload returns null instead of throwing when
 * decoding or parsing fails.
 */
package com.galvivo.request.net.data;

import com.google.gson.annotations.SerializedName;
import com.galvivo.request.utils.ResponseDecodeManager;

import java.lang.reflect.Type;

import json.JsonHelper;

import org.json.JSONObject;

public class BaseResp {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    /**
     * Kept as a string and parsed only when asked for. The decoding getData overloads overwrite
     * this field with the decoded text, so later calls see that text.
     */
    @SerializedName("data")
    private String data;

    /**
     * Fields are read in order, so if data is missing, code and msg stay set; if code is missing,
     * all fields keep their defaults (0 and null). A missing msg stays null.
     */
    public BaseResp(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            this.code = jsonObject.getInt("code");
            this.msg = jsonObject.optString("msg", null);
            this.data = jsonObject.getString("data");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public int getCode() {
        return code;
    }

    public <T> T getData(Class<T> tClass){
        try {
            return JsonHelper.getInstance().fromJson(data, tClass);
        }catch (Exception e){
            return null;
        }

    }

    public String getDataString(){
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Only a code of exactly 200 counts as success, so a reply with no code keeps 0 and fails.
     */
    public boolean isSuccess(){
        return code == 200;
    }

    public <T> T getData(Class<T> tClass, boolean decrypt){
        try {
            if(decrypt) {
                data = ResponseDecodeManager.INSTANCE.decodeData(data);
            }
            // A payload with neither '[' nor '}' is treated as still encoded and passed to
            // decrypt. With decrypt set, decodeData runs first, so one call can apply both steps.
            if(!(data.contains("[") || data.contains("}"))) {
                data = ResponseDecodeManager.INSTANCE.decrypt(data);
                return JsonHelper.getInstance().fromJson(data, tClass);
            }else{
                return JsonHelper.getInstance().fromJson(data, tClass);
            }
        }catch (Exception e){
            return null;
        }
    }

    public <T> T getData(Type mType){
        try {
            return JsonHelper.getInstance().fromJson(data, mType);
        }catch (Exception e){
            return null;
        }
    }


    public <T> T getData(Type mType, boolean decrypt){
        try {
            if(decrypt){
                data = ResponseDecodeManager.INSTANCE.decodeData(data);
            }

            // Same test as the Class overload with the branches swapped; a null payload throws
            // here and the method returns null.
            if(data.contains("[") || data.contains("}")) {
                return JsonHelper.getInstance().fromJson(data, mType);
            }else{
                data = ResponseDecodeManager.INSTANCE.decrypt(data);
                return JsonHelper.getInstance().fromJson(data, mType);
            }
        }catch (Exception e){
            return null;
        }
    }
}
