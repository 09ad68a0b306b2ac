/*
 * Parses a JSON array of messages into PushInfo objects, copying app type, description, id, Pid,
 * push type, status and title. It then turns the millisecond count inside CreateTime into a date
 * string. Elements that fail a JSON read are logged and skipped.
 */
package com.syvofen.service;

import com.syvofen.model.PushInfo;
import com.syvofen.util.Tools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息处理类
 */
public class PushService {

    public static ArrayList<PushInfo> getPushArrayList(String path) {
        JSONArray jsonArray = Tools.getJsonArray(path);

        ArrayList<PushInfo> pushList = new ArrayList<>();
        // A new formatter is created on each call and keeps day precision only, so all messages
        // from the same day show the same createtime string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                PushInfo push = new PushInfo();
                push.setApptype(jsonObject.getInt("AppType"));
                push.setDescription(jsonObject.getString("Description").trim());
                push.setId(jsonObject.getInt("Id"));
                push.setPid(jsonObject.getInt("Pid"));
                push.setPushtype(jsonObject.getInt("PushType"));
                push.setStatus(jsonObject.getInt("Status"));
                push.setTitle(jsonObject.getString("Title").trim());
                // CreateTime looks like "/Date(millis+0800)/"; take the millisecond part
                String s = sdf.format(new Date(Long.parseLong(jsonObject.getString("CreateTime").trim().substring(6, 19))));
                // Like getFormRobList, this slice ends at fixed index 19, taking thirteen
                // characters after the six-character prefix.
                push.setCreatetime(s);
                pushList.add(push);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return pushList;
    }
}
