/*
 * Base class for scan-and-clean commands. It holds a Context, one CommandListener, a name and
 * running/finished flags. Subclasses override start and removePaths; the defaults do nothing. The
 * class also implements CommandListener with empty callbacks, and notifyStart/notifyFinish forward
 * to the registered listener only when one is set.
 */
package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

import java.util.List;

public abstract class CleanCommand implements CommandListener {

    /**
     * Subclasses treat true as a stop request: their loops proceed only while this is false.
     */
    private boolean running;
    private String name;
    private boolean finished;
    private Context context;
    private CommandListener listener;

    public CleanCommand(Context context) {
        running = false;
        finished = false;
        setContext(context);
    }

    public CommandListener getListener() {
        return listener;
    }

    public void setListener(CommandListener listener) {
        this.listener = listener;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * Subclasses override this to cancel their scanners, so they must call super to keep
     * isRunning() in step.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void start() {
        // default
    }

    /**
     * Receives lists of path strings; the subclasses shown read only the first list.
     */
    public void removePaths(List... params) {
        // default
    }

    /**
     * Does nothing when no listener is set.
     */
    protected void notifyStart(Context context, long param, long total) {
        if (getListener() != null) {
            getListener().onStart2(context, this, param, total);
        }
    }

    @Override
    public void onStart2(Context context, CleanCommand command, long param, long total) {

    }

    /**
     * Like notifyStart, this does nothing without a listener.
     */
    protected void notifyFinish(Context context, long param, long total) {
        if (getListener() != null) {
            getListener().onFinish(context, this, param, total);
        }
    }

    @Override
    public void onFinish(Context context, CleanCommand command, long param, long total) {

    }

    @Override
    public void onItemFound(CleanItem item) {

    }

    @Override
    public void onItemRemoved(CleanItem item) {

    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;

    }

    public String getName2() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
