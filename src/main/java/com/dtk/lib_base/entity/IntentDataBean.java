package com.dtk.lib_base.entity;

import java.io.Serializable;

/**
 * What an in-app jump or a push carries: its type, its URL and the event route that led to it.
 */
public class IntentDataBean implements Serializable {
    private int type;
    private String url;
    private String eventRoute;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventRoute() {
        return eventRoute;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
