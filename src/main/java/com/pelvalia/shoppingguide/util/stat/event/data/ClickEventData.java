/*
 * Holds the string fields of one click event in a mutable bag; each field stays null until
 * something assigns it.
 */
package com.pelvalia.shoppingguide.util.stat.event.data;

/**
 * One click event, as handed to EventReporter.report.
 */
public class ClickEventData {
    private String action;
    private String value;
    /**
     * This is the page the event belongs to, the same value report takes as its sub-module
     * argument.
     */
    private String subModule;
    private String type;
    private String extra;
    /**
     * This is a route string, for example one built by EventReporter.joinPath from the route it
     * came from plus this part.
     */
    private String eventRoute;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSubModule() {
        return subModule;
    }

    public void setSubModule(String subModule) {
        this.subModule = subModule;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExtra() {
        return extra;
    }

    public void setEventRoute(String eventRoute) {
        this.eventRoute = eventRoute;
    }
}
