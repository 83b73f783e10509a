package com.garvovo.platforms.common.utils;

import com.garvovo.platforms.admob.Main;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Tracks the ad funnel: each event goes to the app's analytics with the unit id as param1.
 */
public class GameEvent {
    public static void addEvent(String event, Map data) {
        Object unitid = data == null ? null : data.get("unitid");
        JsonObject params = new JsonObject();
        params.addProperty("eventName", event);
        params.addProperty("param1", unitid == null ? "" : unitid.toString());
        params.addProperty("param2", "");
        Main.Ins.upLogEvent(params);
    }
}
