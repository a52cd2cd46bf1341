/*
 * One result found by a command. It carries the command that owns it and the command it targets, a
 * path, an index, a priority and a payload. In the shown commands the payload is a CacheItem, a
 * LeftoverFile or a FileEntry.
 */
package com.ralrobex.boost.cacheclear.command;

public class CleanItem {

    final CleanCommand owner;
    private int priority;
    private int index;
    private String path;
    private Object payload;
    private CleanCommand target;

    /**
     * Every caller shown passes the same command as owner and target.
     */
    public CleanItem(CleanCommand owner, CleanCommand command) {
        super();
        this.owner = owner;
        setTarget(command);
    }

    public CleanCommand getTarget() {
        return target;
    }

    public void setTarget(CleanCommand command) {
        target = command;
    }

    public Object getPayload() {
        return payload;
    }

    public void setPayload(Object obj) {
        payload = obj;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int i) {
        priority = i;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setPath(String s) {
        path = s;
    }

    public String getPath() {
        return path;
    }

}
