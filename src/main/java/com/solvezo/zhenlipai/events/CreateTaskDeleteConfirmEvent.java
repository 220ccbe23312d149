package com.solvezo.zhenlipai.events;

/**
 * The user confirmed deleting the pending video at this position of the create-task list.
 */
public class CreateTaskDeleteConfirmEvent {

    private final int mPosition;

    public CreateTaskDeleteConfirmEvent(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }
}
