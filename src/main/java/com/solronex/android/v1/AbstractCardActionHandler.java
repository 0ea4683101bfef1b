/*
 * Base for card handlers that remembers its last response: action with NONE replays it, and any
 * other type asks internalAction, which returns null unless overridden, then stores that answer.
 */
package com.solronex.android.v1;

public abstract class AbstractCardActionHandler implements ICardActionHandler {

    private static final long serialVersionUID = 1L;

    private String last;

    protected String internalAction(CardActionType type) {
        return null;
    }

    @Override
    public String action(CardActionType type) {

        String actionResponse;
        // NONE only reads last and never changes it, so it can be asked repeatedly.
        if (CardActionType.NONE == type) {
            actionResponse = getLast();
        } else {
            actionResponse = internalAction(type);
            setLast(actionResponse);
        }

        return actionResponse;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

}
