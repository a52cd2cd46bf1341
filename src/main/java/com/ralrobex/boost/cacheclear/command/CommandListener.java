package com.ralrobex.boost.cacheclear.command;

import android.content.Context;

/**
 * Receives scan events from a CleanCommand, and commands pass -1 for values they don't track.
 */
public interface CommandListener {

    /**
     * @param command 任务
     */
    void onStart2(Context context, CleanCommand command, long total, long param4);

    /**
     * 找到目标<br>
     *
     * @param target 对应的item
     */
    void onItemFound(CleanItem target);

    /**
     * @param command 任务
     */
    void onFinish(Context context, CleanCommand command, long param2, long param3);

    void onItemRemoved(CleanItem target);

}
