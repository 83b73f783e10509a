/*
 * Holds the platform name and game id and writes them out as a JSON object. The values are "" and
 * 0 until the setters run, and each getAppInfo call builds a new object.
 */
package com.garvovo.platforms.common.models;

import com.google.gson.JsonObject;

public class AppInfo {
    private String pfName = "";
    private int gameid = 0;

    public void setPfName(String pfName) {
        this.pfName = pfName;
    }

    public void setGameid(int gameid) {
        this.gameid = gameid;
    }

    public JsonObject getAppInfo() {
        JsonObject object = new JsonObject();
        object.addProperty("pfName", pfName);
        object.addProperty("gameid", gameid);
        return object;
    }
}
